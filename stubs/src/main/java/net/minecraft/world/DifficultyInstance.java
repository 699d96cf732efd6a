// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world;

/** The local difficulty at a place (the stand-in world is always on normal difficulty). */
public class DifficultyInstance {
    /** Own: a difficulty with this effective value (normal difficulty is 2; not kept). */
    public DifficultyInstance(float effective) {}
}
