/*
 * Keeps a per-player stone meter in persistent data. gaze adds to the meter, and once it reaches
 * LIMIT it petrifies the player and zeroes the meter. decay, run from player ticks, slowly drains
 * the meter after gazing stops; both methods share the meter and the time of the last gaze.
 */
package com.melsaza.story;

import com.melsaza.registry.ModEffects;
import com.melsaza.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

/**
 * Petrifying gaze meter kept in the player's persistent data. Reaching the
 * limit petrifies the player and resets the meter; on the way there the
 * player gets a progress warning.
 */
public final class StoneGaze {

    private static final String KEY = "wm_stone";
    /**
     * Time of the last gaze; decay waits until more than 30 ticks have passed since it.
     */
    private static final String LAST = "wm_stone_t";
    public static final int LIMIT = 75;

    public static void gaze(Player player, int amount) {
        if (player.m_7500_() || player.m_5833_()) return;
        // An already petrified player gains no meter, so the effect is never reapplied while it
        // lasts.
        if (player.m_21023_(ModEffects.PETRIFIED.get())) return;

        CompoundTag tag = player.getPersistentData();
        int meter = tag.m_128451_(KEY) + amount;
        tag.m_128356_(LAST, player.m_9236_().m_46467_());

        if (meter >= LIMIT) {
            meter = 0;
            player.m_7292_(new MobEffectInstance(ModEffects.PETRIFIED.get(), 90, 0, false, true, true));
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.PETRIFY.get(),
                    SoundSource.HOSTILE, 1.5f, 1f);
            player.m_5661_(Component.m_237113_("TAŞA DÖNÜŞTÜN!")
                    .m_130944_(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.BOLD}), true);
        } else if (meter % 10 < amount) {
            // Warns when the sum crosses a multiple of ten: 18 plus 5 gives 23, 23 % 10 = 3 < 5,
            // showing 23*100/75 = 30%; an amount above nine warns every time, an amount of 0
            // never.
            player.m_5661_(Component.m_237113_("Göz yarasası sana bakıyor... taşlaşıyorsun! ("
                            + (meter * 100 / LIMIT) + "%)")
                    .m_130940_(ChatFormatting.RED), true);
        }
        // Written after both branches so that a reset to zero is saved too.
        tag.m_128405_(KEY, meter);
    }

    /** Drains the meter by one every fourth tick once 30 ticks have passed since the last gaze. */
    public static void decay(Player player) {
        CompoundTag tag = player.getPersistentData();
        int meter = tag.m_128451_(KEY);
        if (meter <= 0) return;
        // With the last gaze at time 100, draining starts at 131; a meter at 40 then takes about
        // 160 more ticks to reach zero.
        if (player.m_9236_().m_46467_() - tag.m_128454_(LAST) > 30 && player.f_19797_ % 4 == 0) {
            tag.m_128405_(KEY, meter - 1);
        }
    }

    private StoneGaze() {}
}
