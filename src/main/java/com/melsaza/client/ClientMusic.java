/*
 * Picks one track id per tick from ClientState and keeps at most one LoopSound per id in PLAYING,
 * starting a new instance when the wanted id has none or its instance has finished. Each instance
 * is given a condition that re-runs desired, so a track ends on its own once another id is wanted,
 * and tick then prunes finished entries from the map. Cue ids 1 to 4 sent by packets take priority
 * over the stage-based choice, and id 4 is the only one created without looping. stopAll kills and
 * forgets every instance at once.
 */
package com.melsaza.client;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModSounds;
import com.melsaza.story.WeirdData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

/**
 * Client-side music director. Each tick it works out which track should be
 * playing (cutscene cue, boss music, Fearamid theme or ambience) and keeps one
 * looping, fading sound instance per track. A track ends itself once it is no
 * longer the wanted one.
 */
public final class ClientMusic {

    /**
     * These ids sit above the cue ids 1 to 4, so cue tracks and stage tracks share one key space
     * in PLAYING and in event without colliding.
     */
    private static final int AMBIENCE = 10, BOSS1 = 11, BOSS2 = 12;
    private static final Map<Integer, LoopSound> PLAYING = new HashMap<>();

    private ClientMusic() {}

    private static boolean overworld(Minecraft mc) {
        return mc.f_91073_ != null && mc.f_91073_.m_46472_() == Level.f_46428_;
    }

    /** What should be playing right now: 0 nothing, a cue id, 3 Fearamid theme, 10 ambience, 11/12 boss music. */
    static int desired(Minecraft mc) {
        // With no world or no player the result is 0, so tick starts nothing and only prunes.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return 0;
        long now = mc.f_91073_.m_46467_();
        // An active cue overrides every stage track; a cue sent with a non-positive length has
        // cueEnd Long.MAX_VALUE and holds until it is cleared.
        if (ClientState.cue != 0 && now < ClientState.cueEnd) return ClientState.cue;

        // Boss, Fearamid and ambience tracks all require overworld() to hold; elsewhere only cues
        // can play.
        if (!overworld(mc)) return 0;

        // Near the Fearamid during stage 4 the boss music plays; the second
        // track takes over once any non-clone Bill reaches phase 2.
        if (ClientState.stage == WeirdData.BOSS && ClientState.fearamid != null
                && mc.f_91074_.m_20183_().m_123331_(ClientState.fearamid) < 90 * 90) {
            // Starting at 1 means that with no Bill in range the result is still BOSS1.
            int phase = 1;
            for (BillCipherEntity b : mc.f_91073_.m_45976_(
                    BillCipherEntity.class,
                    mc.f_91074_.m_20191_().m_82400_(90))) {
                // Clones are skipped and the highest phase wins; for example phases 1 and 3 give
                // 3, which selects BOSS2.
                if (!b.isClone()) phase = Math.max(phase, b.getPhase());
            }
            return phase >= 2 ? BOSS2 : BOSS1;
        }

        // The Fearamid theme plays only in stage 3 while built is false; once built turns true,
        // stage 3 drops through to ambience.
        if (ClientState.stage == WeirdData.FEARAMID && !ClientState.built) return ModNet.TRACK_FEARAMID;
        if (ClientState.weirdStage()) return AMBIENCE;
        return 0;
    }

    /**
     * The default arm covers AMBIENCE and any other unmatched id, so an unknown cue number plays
     * the ambience sound.
     */
    private static SoundEvent event(int id) {
        return switch (id) {
            case ModNet.TRACK_SUMMON -> ModSounds.SUMMON_THEME.get();
            case ModNet.TRACK_RIFT -> ModSounds.RIFT_THEME.get();
            case ModNet.TRACK_FEARAMID -> ModSounds.FEARAMID_THEME.get();
            case ModNet.TRACK_FINALE -> ModSounds.FINALE.get();
            case BOSS1 -> ModSounds.BOSS_MUSIC.get();
            case BOSS2 -> ModSounds.BOSS_MUSIC_2.get();
            default -> ModSounds.WEIRD_AMBIENCE.get();
        };
    }

    /** Call every client tick; keeps the right loop playing, ends it when it should. */
    public static void tick(Minecraft mc) {
        int want = desired(mc);
        if (want != 0) {
            LoopSound s = PLAYING.get(want);
            if (s == null || s.finished()) {
                // A finished finale still in the map is not restarted; clearing the cue lets
                // desired move on to the stage track next tick.
                if (s != null && want == ModNet.TRACK_FINALE) {
                    // The finale is a one-shot; once it has played fully, end its cue instead of replaying it.
                    ClientState.cue = 0;
                } else {
                    int key = want;
                    boolean loop = key != ModNet.TRACK_FINALE;
                    float vol = key == AMBIENCE ? 0.65f : 0.95f;
                    float fade = key == AMBIENCE ? 0.01f : 0.05f;
                    // The condition captures key rather than reading want later, and it asks
                    // desired again each time, so the sound keeps playing only while its own id is
                    // still the wanted one.
                    LoopSound ls = new LoopSound(event(key), vol, loop, fade, () -> desired(Minecraft.m_91087_()) == key);
                    PLAYING.put(key, ls);
                    mc.m_91106_().m_120367_(ls);
                }
            }
        }
        // drop finished loops
        PLAYING.values().removeIf(LoopSound::finished);
        // Keep vanilla music from interrupting any of these tracks.
        if (!PLAYING.isEmpty()) mc.m_91397_().m_120186_();
    }

    /**
     * Killing every instance before clearing the map ensures no sound keeps playing without an
     * entry that could later end it.
     */
    public static void stopAll() {
        PLAYING.values().forEach(LoopSound::kill);
        PLAYING.clear();
    }
}
