// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Plays sound instances by recording them: each play prints one "[sound] id" line. Tickable
 * instances stay playing and are ticked every client tick until they stop; plain ones are one-shots.
 */
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        if (sound instanceof TickableSoundInstance t && t.m_7801_()) return;
        Minecraft.report(music(sound) ? "[music] play " + sound.soundId() : "[sound] " + sound.soundId());
        if (sound instanceof TickableSoundInstance) playing.add(sound);
    }

    private static boolean music(SoundInstance sound) {
        return sound.soundSource() == SoundSource.MUSIC;
    }

    private static void stopped(SoundInstance sound) {
        if (music(sound)) Minecraft.report("[music] stop " + sound.soundId());
    }

    /** Own: stop all. */
    public void stopAll() {
        playing.forEach(SoundManager::stopped);
        playing.clear();
    }

    /** Own: one client tick: tick the tickable sounds and drop the stopped ones. */
    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) {
            TickableSoundInstance t = (TickableSoundInstance) s;
            if (!t.m_7801_()) t.m_7788_();
            if (t.m_7801_() && playing.remove(s)) stopped(s);
        }
    }

    /** Own: instances still playing. */
    public List<SoundInstance> playing() {
        return List.copyOf(playing);
    }
}
