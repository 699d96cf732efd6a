/*
 * Sneak-uses the journal item in a seeded game and checks the action bar text, the sound, the
 * end_rod trail and the cooldown that the use produces. Each test holds journal_3 in the main
 * hand. point() clears Minecraft.OUTPUT, sneak-uses, runs one tick and keeps only the lines that
 * start with [actionbar], so each assertion sees the output of that one use alone. The statue_here
 * and stage commands set the goal that the text names.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 19: sneak-use points to the current goal (use opens the screen: ScreensTest). */
class JournalTest {
    /**
     * Particle key counted by trail(). Tests measure the trail as a difference from the count
     * taken before the use.
     */
    private static final ResourceLocation END_ROD = new ResourceLocation("end_rod");
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    /**
     * Reads the end_rod count recorded in particleEngine.unprovided(), or 0 if none has been
     * recorded yet.
     */
    private int trail() { return game.mc.particleEngine.unprovided().getOrDefault(END_ROD, 0); }

    /** Sneak-uses the journal and returns the action bar lines it brought to the client. */
    private java.util.List<String> point() {
        // Clearing first keeps lines from earlier ticks out of the returned list.
        Minecraft.OUTPUT.clear();
        game.use(true);
        game.tick(1);
        return Minecraft.OUTPUT.stream().filter(l -> l.startsWith("[actionbar]")).toList();
    }

    @Test
    void sneakUsePointsToTheStatueWithATrailThenCoolsDown() {
        game.tick(20);
        // Places the statue, which becomes the goal the journal points to.
        game.input("/melsaza statue_here");
        game.hold(EquipmentSlot.MAINHAND, "melsaza:journal_3", 1);
        int before = trail();
        assertEquals(java.util.List.of("[actionbar] Bill'in Heykeli: 6 blok, güney yönünde"), point());
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:journal"), Minecraft.OUTPUT.toString());
        // A single use adds exactly 12 end_rod particles.
        assertEquals(12, trail() - before);
        // A sneak-use leaves game.mc.f_91080_ null.
        assertNull(game.mc.f_91080_);
        // One tick inside point() plus these 18 puts the next use 19 ticks after the first, still
        // inside the cooldown. The use after that lands on tick 20.
        game.tick(18);
        assertEquals(java.util.List.of(), point());
        // 20 ticks after the first use the journal answers again.
        assertEquals(1, point().size());
    }

    @Test
    void goalFollowsTheStage() {
        // No statue_here has been issued in this test yet.
        game.hold(EquipmentSlot.MAINHAND, "melsaza:journal_3", 1);
        // Before the statue spot is chosen the pages have nothing to show.
        assertEquals(java.util.List.of("[actionbar] Sayfalar boş..."), point());
        game.input("/melsaza stage weird");
        // Twenty ticks after each stage change let the previous use's cooldown run out before the
        // next point().
        game.tick(20);
        // The distance may be 74 or 75 blocks, and any direction word is accepted.
        assertTrue(point().get(0).matches("\\[actionbar\\] Yarık: 7[45] blok, .+ yönünde"));
        game.input("/melsaza stage fearamid");
        game.tick(20);
        assertTrue(point().get(0).startsWith("[actionbar] Korku Piramidi: "));
        game.input("/melsaza stage ended");
        game.tick(20);
        assertEquals(java.util.List.of("[actionbar] Melsaza sona erdi. Kasaba artık güvende."), point());
    }
}
