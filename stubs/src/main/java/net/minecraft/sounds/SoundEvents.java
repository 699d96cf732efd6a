// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla sounds the mod uses; each registers itself under its vanilla id. */
public final class SoundEvents {
    private SoundEvents() { }

    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11713_ = register("item.book.page_turn");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent e = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, e);
        return e;
    }
}
