// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;

/**
 * Vanilla background music: after a delay it starts the game track and keeps it until stopped.
 * Stopping puts the delay back, so a caller stopping it every tick holds the music back.
 */
public class MusicManager {
    /** Own: the vanilla track the stand-in plays. */
    public static final String GAME_MUSIC = "minecraft:music.game";
    private static final int DELAY = 100;

    private String current;
    private int nextSongDelay = DELAY;

    /** Own: one client tick. */
    public void tick() {
        if (current == null && --nextSongDelay <= 0) {
            current = GAME_MUSIC;
            Minecraft.report("[music] play " + current);
        }
    }

    /** stopPlaying */
    public void m_120186_() {
        if (current != null) {
            Minecraft.report("[music] stop " + current);
            current = null;
        }
        nextSongDelay = Math.max(nextSongDelay, DELAY);
    }

    /** Own: the vanilla track playing now, or null. */
    public String current() {
        return current;
    }
}
