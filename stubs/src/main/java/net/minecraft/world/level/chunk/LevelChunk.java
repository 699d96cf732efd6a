// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

/** A 16x16 column; the stand-in keeps blocks in the level, so a chunk holds nothing of its own. */
public class LevelChunk {
    public LevelChunk(Level level, int x, int z) {}
}
