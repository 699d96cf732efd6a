// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** A quad particle showing one sprite of the particle atlas (the sprite itself is not drawn here). */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /** setSpriteFromAge: picks the sprite for the particle's age; nothing here draws sprites */
    public void m_108339_(SpriteSet sprites) {}
}
