// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

/** A 16x16 column; the stand-in keeps blocks in the level, so a chunk is its level and position. */
public class LevelChunk {
    private final Level level;
    private final int x, z;

    public LevelChunk(Level level, int x, int z) { this.level = level; this.x = x; this.z = z; }

    /** Own: the level. */
    public Level level() { return level; }
}
