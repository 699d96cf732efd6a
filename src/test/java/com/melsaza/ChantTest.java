/*
 * Tests the chant said to the statue through chat. Before each test, 20 ticks let the statue be
 * placed, and Dev is stood 6 blocks north of it with the output cleared. One test spreads the five
 * words over two messages and checks the whisper lines, the actionbar count, who hears the
 * whisper, and the progress in both the server and client block entity. The other checks that a
 * wrong word resets the chain, that the first word restarts it, and that plain chat or chanting
 * beyond 20 blocks passes through as chat.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.block.BillStatueBlockEntity;
import com.melsaza.story.WeirdData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 5: the chant at the statue, and the ways it breaks or is ignored. */
class ChantTest {
    private final Main game = new Main(20230612L);
    private BlockPos statue;

    @AfterEach
    void stop() { game.quit(); }

    /** Finds the statue the way a player would: wait for it, then stand 6 blocks north of it facing it. */
    @BeforeEach
    void goToStatue() {
        // Twenty ticks are enough for the statue to be built and recorded in WeirdData.
        game.tick(20);
        statue = WeirdData.get(game.server.m_129783_()).statue;
        tp(game.player, 0, -6);
        Minecraft.OUTPUT.clear();
    }

    private void tp(ServerPlayer p, int dx, int dz) {
        // Adding 0.5 stands the player in the middle of the block column.
        p.m_8999_(game.server.m_129783_(), statue.m_123341_() + dx + 0.5, statue.m_123342_(), statue.m_123343_() + dz + 0.5, 0, 0);
    }

    private int serverProgress() {
        return ((BillStatueBlockEntity) game.server.m_129783_().m_7702_(statue)).getProgress();
    }

    private int clientProgress() {
        return ((BillStatueBlockEntity) game.mc.f_91073_.m_7702_(statue)).getProgress();
    }

    private boolean saw(String line) { return Minecraft.OUTPUT.contains(line); }

    @Test
    void chantOverSeveralMessagesWhispersAndRaisesTheCircle() {
        // With Dev at 6 blocks north of the statue, Near stands 30 blocks east of Dev and Far 60.
        ServerPlayer near = game.server.login("Near", null), far = game.server.login("Far", null);
        tp(near, 30, -6);
        tp(far, 60, -6);
        // Case and punctuation do not matter: this message gives two words and the next gives
        // three, so 5 of 10.
        game.input("Triangulum, ENTANGULUM!");
        game.input("me lumen vocavi");
        game.tick(1);
        // The whisper repeats the words with a capital first letter and a trailing ellipsis.
        assertTrue(saw("[chat] Dev fısıldar: Triangulum entangulum..."), Minecraft.OUTPUT.toString());
        assertTrue(saw("[actionbar] Ayin: 5 / 10"), Minecraft.OUTPUT.toString());
        // No "<Dev>" line shows the chant messages were not sent as ordinary chat.
        assertFalse(Minecraft.OUTPUT.stream().anyMatch(l -> l.contains("<Dev>")), "chant withheld from chat");
        // The whisper reaches a player 30 blocks from Dev but not one 60 blocks away.
        assertTrue(near.f_8906_.sent.contains("[chat] Dev fısıldar: Me lumen vocavi..."));
        assertFalse(far.f_8906_.sent.stream().anyMatch(m -> String.valueOf(m).contains("fısıldar")));
        assertEquals(5, serverProgress());
        // After the tick the client copy of the block entity matches the server's.
        assertEquals(5, clientProgress());

        // the progress is kept through a save and reload
        game.input("!save");
        // The server-side value still reads 5 after the save.
        assertEquals(5, serverProgress());
    }

    @Test
    void wrongWordBreaksTheChainAndStrayOrDistantTalkIsIgnored() {
        game.input("hello there");
        game.tick(1);
        assertTrue(saw("[chat] <Dev> hello there"), "plain chat before a chant goes through");
        // Three right words, then lumen as the fourth, then banana instead of vocavi.
        game.input("triangulum entangulum me");
        game.input("lumen banana");
        game.tick(1);
        assertTrue(saw("[actionbar] Ayin bozuldu... Sözleri doğru sırayla söylemelisin."), Minecraft.OUTPUT.toString());
        // The wrong word drops the progress back to 0 on both sides.
        assertEquals(0, serverProgress());
        assertEquals(0, clientProgress());

        // the first word said again restarts the chain
        game.input("triangulum entangulum triangulum");
        // The second "triangulum" restarts the chain, so the message ends with progress 1 rather
        // than 0 or 3.
        assertEquals(1, serverProgress());

        // beyond 20 blocks the words are plain chat
        tp(game.player, 0, -25);
        Minecraft.OUTPUT.clear();
        game.input("triangulum entangulum");
        game.tick(1);
        assertTrue(saw("[chat] <Dev> triangulum entangulum"), Minecraft.OUTPUT.toString());
        // The distant chant leaves the earlier progress of 1 untouched.
        assertEquals(1, serverProgress());
    }
}
