/*
 * A music-category sound that the sound engine ticks, with no distance falloff and a volume that
 * follows a 0–1 level. Each tick the level rises by fadeIn while the supplier reports true, and
 * falls by 0.025 while it reports false. The volume is the level times maxVol. When the level
 * reaches zero, the sound stops itself.
 */
package com.melsaza.client;

import java.util.function.BooleanSupplier;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** Smooth looping sound instance that can fade itself in and out. */
public class LoopSound extends AbstractTickableSoundInstance {
    private final BooleanSupplier active;
    private final float maxVol;
    private final float fadeIn;
    private final float fadeOut;
    private float level;

    public LoopSound(SoundEvent ev, float maxVol, boolean loop, float fadeIn, BooleanSupplier active) {
        super(ev, SoundSource.MUSIC, SoundInstance.m_235150_());
        this.active = active;
        this.maxVol = maxVol;
        this.fadeIn = fadeIn;
        this.fadeOut = 0.025f;
        this.f_119578_ = loop;
        this.f_119579_ = 0;
        // Starts near silence; the fade-in then raises it.
        this.f_119573_ = 0.001f;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
    }

    @Override
    public void m_7788_() {
        // With fadeIn 0.05, full volume comes after 20 ticks, and a full fade-out takes 40 ticks.
        // If the supplier is false on the very first tick, the sound stops at once.
        level += active.getAsBoolean() ? fadeIn : -fadeOut;
        if (level <= 0.0f) {
            m_119609_();
            return;
        }
        level = Math.min(level, 1.0f);
        this.f_119573_ = Math.max(0.001f, level * maxVol);
    }

    public boolean finished() {
        return this.m_7801_();
    }

    public void kill() {
        m_119609_();
    }

    @Override
    public boolean m_7784_() {
        return true;
    }
}
