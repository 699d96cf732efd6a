// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A quad particle showing one sprite of the particle atlas. */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    /** Own: the sprite shown. */
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /** Own (real setSprite). */
    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /** Own (real pickSprite): a random sprite of the set. */
    public void pickSprite(SpriteSet sprites) {
        setSprite(sprites.m_213979_(f_107223_));
    }

    /** setSpriteFromAge: the sprite for the particle's age through its lifetime */
    public void m_108339_(SpriteSet sprites) {
        if (!removed) setSprite(sprites.m_5819_(f_107224_, f_107225_));
    }

    /** Own: the sprite shown now. */
    public TextureAtlasSprite sprite() {
        return sprite;
    }
}
