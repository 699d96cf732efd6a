// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level;

/** What blocks can be read from; here it only types the level parameter of block-state checks. */
public interface BlockGetter {
}
