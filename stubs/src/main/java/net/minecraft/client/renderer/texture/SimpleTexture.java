// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A plain image texture. */
public class SimpleTexture extends AbstractTexture {
    public SimpleTexture(ResourceLocation location) {
        super(location);
    }
}
