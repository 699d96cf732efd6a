/*
 * Follows the music director through the story by issuing /melsaza commands and reading the sound
 * manager's playing list. playing(n) ticks n times and then returns the ids of the playing sounds,
 * so each assertion reflects the state after those ticks. The first test walks through ambience, a
 * cue, a fade, the boss fight and the dormant stage, then checks that vanilla music comes back.
 * The second checks that teleporting away cancels the summoning cue and that leaving the world
 * finishes a looping sound.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.LoopSound;
import com.melsaza.story.WeirdData;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 33: the music director picks, fades and stops the mod's tracks and holds vanilla music back. */
class MusicTest {
    private final Main game = Hatch.game();

    @AfterEach
    void stop() { game.quit(); }

    private List<String> playing(int ticks) {
        game.tick(ticks);
        return game.mc.m_91106_().playing().stream().map(s -> s.soundId().toString()).toList();
    }

    @Test
    void stageAndCueTracksFollowTheStory() {
        Minecraft.OUTPUT.clear();
        // With no stage set, none of the mod's sounds plays after 100 ticks, and the output
        // reports vanilla game music starting.
        assertEquals(List.of(), playing(100));
        assertTrue(Minecraft.OUTPUT.contains("[music] play minecraft:music.game"));
        game.input("/melsaza stage weird");
        assertEquals(List.of("melsaza:weird_ambience"), playing(1));
        assertNull(game.mc.m_91397_().current());          // vanilla music held back
        // Seventy ticks later the rift cue plays alongside the ambience. Forty more and only the
        // cue is left.
        assertEquals(List.of("melsaza:weird_ambience", "melsaza:rift_theme"), playing(70)); // rift cue
        assertEquals(List.of("melsaza:rift_theme"), playing(40));                         // ambience faded

        game.input("/melsaza stage fearamid");
        assertTrue(playing(1).contains("melsaza:fearamid_theme"));
        WeirdData d = WeirdData.get(game.server.m_129783_());
        while (!d.fearamidBuilt) game.tick(20);
        // Once the pyramid is built, ambience replaces the fearamid theme within 60 ticks.
        assertEquals(List.of("melsaza:weird_ambience"), playing(60));
        game.input("/melsaza stage boss");                  // into the pyramid: the fight starts
        assertEquals(List.of("melsaza:boss_music"), playing(60));

        game.input("/melsaza stage dormant");
        // Forty-five ticks after dormant nothing plays, and the output logs the stop of the boss
        // music.
        assertEquals(List.of(), playing(45));
        assertTrue(Minecraft.OUTPUT.contains("[music] stop melsaza:boss_music"));
        // Cleared so that the next check sees only a new play line for vanilla music.
        Minecraft.OUTPUT.clear();
        playing(100);
        assertTrue(Minecraft.OUTPUT.contains("[music] play minecraft:music.game"));
    }

    @Test
    void theSummoningCueStopsWhenThePlayerWalksOffAndLeavingTheWorldStopsAll() {
        game.input("/melsaza statue_here");
        game.tick(20);
        game.input(Hatch.CHANT);
        assertEquals(List.of("melsaza:summon_theme"), playing(30));
        game.input("!tp 0.5 64 -60.5");                     // the scene is cancelled, its cue stopped
        // The cue is still listed one tick later because it fades out instead of stopping at once.
        assertEquals(List.of("melsaza:summon_theme"), playing(1)); // fading out from here
        assertEquals(List.of(), playing(45));

        game.input("!tp 0.5 64 0.5");
        game.input(Hatch.CHANT);
        game.tick(1);
        // Casts the first playing sound to LoopSound, so the chant's cue must be the only sound
        // playing at this point.
        LoopSound loop = (LoopSound) game.mc.m_91106_().playing().get(0);
        game.mc.leaveWorld();
        // leaveWorld alone must leave the loop finished, with no ticks in between.
        assertTrue(loop.finished());
    }
}
