// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event registering particle providers with the particle engine. */
public class RegisterParticleProvidersEvent extends Event {
    /** Own: posted by ClientModLoading. */
    public RegisterParticleProvidersEvent() {
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
            ParticleEngine.SpriteParticleRegistration<T> registration) {
        ParticleEngine.registerSpriteSet(type, registration);
    }
}
