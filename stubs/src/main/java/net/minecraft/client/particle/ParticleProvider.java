// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
    /** createParticle */
    // nullable
    Particle m_6966_(T type, ClientLevel level, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed);
}
