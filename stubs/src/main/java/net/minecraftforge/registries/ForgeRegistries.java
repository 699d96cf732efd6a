// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * The game's registries. Vanilla content registers itself here on its own static init; mods fill
 * them through DeferredRegister when the loader posts RegisterEvent. Creative tabs have no field
 * here (as in Forge); {@link #registryFor} reaches them by their vanilla registry key.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>("block_entity_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("sound_event");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>("particle_type");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>("mob_effect");
    private static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>("creative_mode_tab");

    private ForgeRegistries() {}

    /** The registry for a vanilla registry key (only the keys the mod uses are known). */
    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> registryFor(ResourceKey<? extends Registry<T>> key) {
        if ((Object) key == Registries.f_279569_) return (IForgeRegistry<T>) CREATIVE_MODE_TABS;
        throw new IllegalArgumentException("No stand-in registry for key " + key);
    }

    /** All registries in the order the loader fires their RegisterEvent (vanilla order). */
    public static List<IForgeRegistry<?>> inLoadOrder() {
        return List.of(BLOCKS, ITEMS, ENTITY_TYPES, BLOCK_ENTITY_TYPES, SOUND_EVENTS, PARTICLE_TYPES, MOB_EFFECTS,
                CREATIVE_MODE_TABS);
    }
}
