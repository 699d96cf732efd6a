/*
 * Runs the /melsaza admin command through the server's dispatcher and checks its answers and
 * effects. Each run clears the source's messages, checks the returned result (1 on success, 0 on
 * refusal here) and joins what was said. The tests cover the locate report before and after the
 * pyramid, a forced wave landing 165 ticks after the wave command, forcing each stage, building
 * the statue beside the player, and the refusals, tab suggestions and permission check.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.ClientState;
import com.melsaza.registry.ModBlocks;
import com.melsaza.story.WeirdData;
import com.mojang.brigadier.suggestion.Suggestion;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 15-18: the admin command /melsaza, run through the server's dispatcher as the driver does. */
class CommandTest {
    private final Main game = new Main(20230612L);
    private final WeirdData data = WeirdData.get(game.server.m_129783_());

    @AfterEach
    void stop() { game.quit(); }

    /** Runs a command as the source; returns what it answered (failures start with "error: "). */
    private String run(CommandSourceStack src, String line, int expected) {
        // Cleared first so the returned text holds only this command's answers.
        src.messages.clear();
        // The failure message carries the line and its messages to show why the result differs.
        assertEquals(expected, game.server.m_129892_().perform(src, line), line + " -> " + src.messages);
        return String.join("\n", src.messages);
    }

    private String run(String line, int expected) {
        return run(CommandSourceStack.forPlayer(game.player), line, expected);
    }

    @Test
    void locateShowsStageWaveStatuePyramidAndChanges() {
        // After 20 ticks the statue has been built, which locate reports.
        game.tick(20);
        assertTrue(data.statueBuilt);
        // Four lines: stage and wave, the statue position marked as built, a dash while no pyramid
        // exists, and 0 recorded block changes.
        assertEquals("Asama: 0 | Dalga: 0\nHeykel: " + data.statue.m_123344_() + " (insa edildi)\nKorku Piramidi: -"
                + "\nKayitli blok degisikligi: 0", run("/melsaza locate", 1));
        run("/melsaza stage fearamid", 1);
        assertTrue(run("/melsaza locate", 1).contains("Asama: 3 | Dalga: 0"));
        assertTrue(run("/melsaza locate", 1).endsWith("Korku Piramidi: " + data.fearamid.m_123344_()
                + "\nKayitli blok degisikligi: " + data.changes.size()));
        // Forcing the pyramid stage records block changes.
        assertTrue(data.changes.size() > 0);
    }

    @Test
    void waveComesEightSecondsLaterInStageTwo() {
        Minecraft.OUTPUT.clear();
        run("/melsaza stage weird", 1);
        while (!data.introDone) game.tick(20);
        // Once the intro is over, the wave is announced for 8 seconds ahead.
        assertEquals("Bir sonraki dalga 8 saniye icinde.", run("/melsaza wave", 1));
        // The wave count is still 0 after 164 ticks and turns 1 on the 165th.
        game.tick(164);
        assertEquals(0, data.wave);
        game.tick(1);
        assertEquals(1, data.wave);
        // The wave's chat announcement shows one tick after the count rises.
        game.tick(1);
        assertTrue(Minecraft.OUTPUT.contains("[chat] » Bill'in sürprizi #1 geldi!"), Minecraft.OUTPUT.toString());
    }

    @Test
    void stageForcesEachStageAndSyncsTheClient() {
        run("/melsaza stage weird", 1);
        game.tick(1);
        assertEquals(2, data.stage);
        assertNotNull(data.rift);
        assertEquals(2, ClientState.stage);
        run("/melsaza stage fearamid", 1);
        assertEquals(3, data.stage);
        assertNotNull(data.fearamid);
        // Up to 2000 ticks in steps of 10 for the pyramid, which the boss stage needs.
        for (int i = 0; i < 200 && !data.fearamidBuilt; i++) game.tick(10);
        run("/melsaza stage boss", 1);
        // The boss stage puts the player at the pyramid's centre column, 10 blocks south of it.
        assertEquals(data.fearamid.m_123341_() + 0.5, game.player.m_20185_());
        assertEquals(data.fearamid.m_123343_() + 10.5, game.player.m_20189_());
        // Stage 4 and Bill's id appear within 10 ticks.
        game.tick(10);
        assertEquals(4, data.stage);
        assertNotNull(data.billId);
        run("/melsaza stage ended", 1);
        assertEquals(5, data.stage);
        game.tick(1);
        assertEquals(5, ClientState.stage);
        // Dormant answers with its name and sets the stage back to 0.
        assertEquals("Asama: dormant", run("/melsaza stage dormant", 1));
        assertEquals(0, data.stage);
    }

    @Test
    void statueHereBuildsTheStatueSixBlocksSouth() {
        game.tick(20);
        // Six blocks south of the player's block, along positive z.
        BlockPos col = game.player.m_20183_().m_7918_(0, 0, 6);
        String said = run("/melsaza statue_here", 1);
        BlockPos at = data.statue;
        // The statue stands on the plaza built around that column, one block above its centre.
        assertEquals(List.of(col.m_123341_(), col.m_123343_()), List.of(at.m_123341_(), at.m_123343_()));
        assertEquals("Bill'in heykeli insa edildi: " + at.m_123344_(), said);
        assertTrue(data.statueBuilt);
        assertEquals(ModBlocks.BILL_STATUE.get(), game.server.m_129783_().m_8055_(at).m_60734_());
        game.tick(1);
        // The new statue position reaches the client after one tick.
        assertEquals(at, ClientState.statue);
    }

    @Test
    void refusalsAndSuggestions() {
        game.tick(20);
        BlockPos statue = data.statue;
        // Outside the weird stage the wave command is refused and no wave time is set.
        assertEquals("error: Dalgalar yalnizca Melsaza asamasinda calisir.", run("/melsaza wave", 0));
        assertEquals(0L, data.nextWave);
        assertEquals("error: Once 'fearamid' asamasini baslat.", run("/melsaza stage boss", 0));
        assertEquals("error: Bilinmeyen asama.", run("/melsaza stage weirder", 0));
        // The refusals leave stage and pyramid unchanged.
        assertEquals(0, data.stage);
        assertNull(data.fearamid);
        // The console has no player to build beside.
        run(CommandSourceStack.console(game.server), "melsaza statue_here", 0);
        // The refused console run leaves the statue where it was.
        assertEquals(statue, data.statue);

        var dispatcher = game.server.m_129892_().m_82094_();
        var src = CommandSourceStack.forPlayer(game.player);
        List<String> offered = dispatcher.getCompletionSuggestions(dispatcher.parse("melsaza stage ", src)).join()
                .getList().stream().map(Suggestion::getText).toList();
        // All five stages are offered, in stage order.
        assertEquals(List.of("dormant", "weird", "fearamid", "boss", "ended"), offered);
        // A typed prefix narrows the offer to matching stages.
        assertEquals(List.of("fearamid"), dispatcher.getCompletionSuggestions(dispatcher.parse("melsaza stage f", src))
                .join().getList().stream().map(Suggestion::getText).toList());

        // At level 0 both locate and stage are refused and the stage stays 0.
        game.player.setPermissionLevel(0);
        assertTrue(run("/melsaza locate", 0).startsWith("error: Not allowed"));
        assertTrue(run("/melsaza stage weird", 0).startsWith("error: "));
        assertEquals(0, data.stage);
    }
}
