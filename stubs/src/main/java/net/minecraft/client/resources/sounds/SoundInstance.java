// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {

    /** createUnseededRandom */
    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }

    /** canStartSilent */
    default boolean m_7784_() {
        return false;
    }

    /** Own: the sound event's id. */
    ResourceLocation soundId();

    /** Own: category. */
    SoundSource soundSource();

    enum Attenuation {
        NONE,
        LINEAR
    }
}
