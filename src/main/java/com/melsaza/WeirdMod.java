/*
 * The class the game loads for mod id melsaza. Its constructor attaches the mod's eight deferred
 * registers and the attribute handler to the mod event bus, registers the common config, and
 * opens the network channel during common setup. Everything else subscribes through
 * Mod.EventBusSubscriber.
 */
package com.melsaza;

import com.melsaza.net.ModNet;
import com.melsaza.registry.ModBlockEntities;
import com.melsaza.registry.ModBlocks;
import com.melsaza.registry.ModEffects;
import com.melsaza.registry.ModEntities;
import com.melsaza.registry.ModItems;
import com.melsaza.registry.ModParticles;
import com.melsaza.registry.ModSounds;
import com.melsaza.registry.ModTabs;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(WeirdMod.MODID)
public final class WeirdMod {

    public static final String MODID = "melsaza";
    public static final Logger LOG = LoggerFactory.getLogger(MODID);

    public WeirdMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.REG.register(bus);
        ModItems.REG.register(bus);
        ModBlockEntities.REG.register(bus);
        ModEntities.REG.register(bus);
        ModSounds.REG.register(bus);
        ModParticles.REG.register(bus);
        ModEffects.REG.register(bus);
        ModTabs.REG.register(bus);
        bus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class, ModEntities::attributes);
        bus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, e -> ModNet.init());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WeirdConfig.SPEC);
    }

    /** A location in the mod's namespace; plain string work, so it is safe in static init. */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
