/*
 * Queues two particle types under the melsaza namespace on a DeferredRegister; they exist
 * only after REG is attached to the mod event bus.
 */
package com.melsaza.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {

    public static final DeferredRegister<ParticleType<?>> REG =
        DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "melsaza");

    /**
     * Each supplier builds a fresh SimpleParticleType, so get() must wait until particle types are
     * registered.
     */
    public static final RegistryObject<SimpleParticleType> WEIRD_MOTE =
        REG.register("weird_mote", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BLUE_FLAME =
        REG.register("blue_flame", () -> new SimpleParticleType(true));

    private ModParticles() {}
}
