/*
 * Exercises the deal screen opened by Hatch.deal and the journal screen opened by using a held
 * journal. Each test reads what was drawn from a DrawLog frame and what was played from
 * Minecraft.OUTPUT. The count helper filters that output for exact lines. OUTPUT is cleared before
 * the clicks, so only sounds caused by the clicks are counted.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.ClientState;
import com.melsaza.client.screen.JournalScreen;
import com.mojang.blaze3d.systems.DrawLog;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EquipmentSlot;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 34 and 35: the deal screen and the journal screen. */
class ScreensTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    private static long count(String line) { return Minecraft.OUTPUT.stream().filter(line::equals).count(); }

    @Test
    void dealScreenShowsTheContractAndSendsOneChoiceThenCloses() {
        Hatch.deal(game);
        Screen deal = game.mc.f_91080_;
        DrawLog.Frame f = game.mc.frame();
        assertTrue(f.strings.contains("SÖZLEŞME"), f.toString());
        assertEquals(1, f.blits.get("melsaza:textures/gui/deal.png"));
        // Exactly two widgets: the refuse and accept buttons pressed below.
        assertEquals(2, deal.widgets().size());

        Minecraft.OUTPUT.clear();
        assertTrue(deal.clickButton("Reddet"));
        assertTrue(deal.clickButton("Kabul"));               // a second press sends nothing
        assertNull(game.mc.f_91080_);
        // One refusal sound and no handshake sound show that the Kabul press after Reddet had no
        // effect, even though clickButton still returned true.
        assertEquals(1, count("[sound] melsaza:chant_fail"));
        assertEquals(0, count("[sound] melsaza:handshake"));
        // Two ticks let the server's reply reach the client before ClientState.speech is read.
        game.tick(2);
        assertTrue(ClientState.speech.startsWith("Reddetmek mi?!"), ClientState.speech);
    }

    @Test
    void journalOpensOnUseAndItsArrowsFlipWithinBounds() {
        game.hold(EquipmentSlot.MAINHAND, "melsaza:journal_3", 1);
        game.use(false);
        Screen journal = game.mc.f_91080_;
        assertTrue(journal instanceof JournalScreen);
        Minecraft.OUTPUT.clear();
        journal.clickButton("◀");                          // already at the first spread
        assertTrue(game.mc.frame().strings.containsAll(java.util.List.of("GÜNLÜK 3", "1", "2")));
        journal.clickButton("▶");
        DrawLog.Frame f = game.mc.frame();
        assertTrue(f.strings.containsAll(java.util.List.of("HEYKEL", "ÇAĞIRMA AYİNİ", "3", "4")), f.toString());
        // The journal has pages 1 to 19, so it has ten spreads and at most nine forward moves;
        // twelve presses from the 3–4 spread overshoot the end.
        for (int i = 0; i < 12; i++) journal.clickButton("▶");
        f = game.mc.frame();
        assertTrue(f.strings.contains("19") && !f.strings.contains("20"), f.toString()); // no right page
        assertFalse(f.strings.contains("ŞİFRE ÇÖZÜCÜ"));
        // The ◀ press on the first spread played nothing, the first ▶ played one sound, and only
        // eight of the twelve later presses could still move, so 1 + 8 = 9 sounds.
        assertEquals(9, count("[sound] minecraft:item.book.page_turn"));
    }
}
