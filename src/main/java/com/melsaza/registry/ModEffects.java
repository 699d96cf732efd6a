/*
 * Registers one mob effect, built by PetrifiedEffect's no-arg constructor when the deferred
 * register fires; REG does nothing until it is attached to a mod event bus.
 */
package com.melsaza.registry;

import com.melsaza.effect.PetrifiedEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Mob effects. */
public final class ModEffects {

    public static final DeferredRegister<MobEffect> REG =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "melsaza");

    public static final RegistryObject<MobEffect> PETRIFIED =
            REG.register("petrified", PetrifiedEffect::new);

    private ModEffects() {}
}
