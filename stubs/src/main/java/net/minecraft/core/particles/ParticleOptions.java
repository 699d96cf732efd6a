// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
