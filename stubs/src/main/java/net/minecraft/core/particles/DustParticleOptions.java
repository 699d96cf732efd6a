// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Coloured dust (colour 0..1 per channel, scale). */
public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = Math.max(0.01F, Math.min(4.0F, scale)); }

    @Override public ParticleType<DustParticleOptions> m_6012_() { return ParticleTypes.f_123811_; }
    @Override public String toString() {
        return m_6012_() + String.format("[%.2f %.2f %.2f x%.1f]", color.x(), color.y(), color.z(), scale);
    }
}
