// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.particle;

/** The sprites of a particle type; the stand-in draws no sprites, so it asks nothing of them. */
public interface SpriteSet {
}
