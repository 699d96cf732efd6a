// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A loaded texture: only its location is kept (no pixels, no GL id). */
public abstract class AbstractTexture {
    private final ResourceLocation location;

    protected AbstractTexture(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() { return location; }
}
