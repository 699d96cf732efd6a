// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

/** Seeded random numbers; a fixed seed repeats the same sequence. */
public interface RandomSource {
    static RandomSource m_216327_() { return new LegacyRandomSource(System.nanoTime()); }
    static RandomSource m_216335_(long seed) { return new LegacyRandomSource(seed); }

    RandomSource m_213769_();
    int m_188503_(int bound);
    long m_188505_();
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();
}
