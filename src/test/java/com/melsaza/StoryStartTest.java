/*
 * Tests how the story starts on a fresh seeded world. The first test uses syncs to count
 * ModNet.StageSync packets on a player's connection. It shows the stage is sent at login and again
 * on respawn, and that only a player who logs in during stage 0 gets the journal and hint. The
 * second test checks that within 20 ticks the statue stands 199 to 301 blocks from spawn, faces
 * spawn and is reported by /melsaza locate. It also checks that the statue has a block entity on
 * both sides and that a differently seeded world moves it and draws it with its circle.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.block.BillStatueBlock;
import com.melsaza.block.BillStatueBlockEntity;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModBlocks;
import com.melsaza.registry.ModItems;
import com.melsaza.story.WeirdData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 3 and 4: first login and stage sync; the statue spot, its plaza and the statue block. */
class StoryStartTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    private static long syncs(ServerPlayer p, int stage) {
        // Only syncs for the given stage count, so the packets for stage 0 and stage 2 are tallied
        // separately.
        return p.f_8906_.sent.stream().filter(m -> m instanceof ModNet.StageSync s && s.stage() == stage).count();
    }

    @Test
    void firstLoginGivesJournalAndHintAndEveryLoginOrRespawnSyncsTheStage() {
        Minecraft.OUTPUT.clear();
        assertTrue(game.player.m_150109_().m_36063_(new ItemStack(ModItems.JOURNAL.get())));
        // One stage 0 sync comes from the login itself, before any tick.
        assertEquals(1, syncs(game.player, 0));
        game.tick(1);
        assertTrue(Minecraft.OUTPUT.stream().anyMatch(l -> l.startsWith("[chat] Çantanda eski, kırmızı kapaklı bir günlük")),
                Minecraft.OUTPUT.toString());
        game.input("!respawn");
        // The respawn adds exactly one more sync.
        assertEquals(2, syncs(game.player, 0));

        // a player whose first login comes after stage 0 gets the stage but no journal
        game.input("/melsaza stage weird");
        ServerPlayer late = game.server.login("Alex", null);
        assertFalse(late.m_150109_().m_36063_(new ItemStack(ModItems.JOURNAL.get())));
        // The late player gets one sync for stage 2, the value the weird stage is sent as.
        assertEquals(1, syncs(late, 2));
    }

    @Test
    void statueIsBuiltWithinTwentyTicksFacingSpawnAndDrawn() {
        Minecraft.OUTPUT.clear();
        var level = game.server.m_129783_();
        WeirdData d = WeirdData.get(level);
        game.tick(20);
        assertTrue(d.statueBuilt);
        BlockPos spawn = level.m_220360_();
        double dist = Math.hypot(d.statue.m_123341_() - spawn.m_123341_(), d.statue.m_123343_() - spawn.m_123343_());
        assertTrue(dist >= 199 && dist <= 301, "statue " + dist + " blocks from spawn");
        BlockState st = level.m_8055_(d.statue);
        assertEquals(ModBlocks.BILL_STATUE.get(), st.m_60734_());
        int dx = spawn.m_123341_() - d.statue.m_123341_(), dz = spawn.m_123343_() - d.statue.m_123343_();
        // The facing follows the larger offset toward spawn, e.g. dx = 250, dz = -40 gives EAST;
        // when |dz| is not smaller, the sign of dz picks SOUTH or NORTH, so ties go to the z axis.
        Direction toSpawn = Math.abs(dx) > Math.abs(dz) ? (dx > 0 ? Direction.EAST : Direction.WEST)
                : (dz > 0 ? Direction.SOUTH : Direction.NORTH);
        assertEquals(toSpawn, st.m_61143_(BillStatueBlock.FACING));
        CommandSourceStack src = CommandSourceStack.forPlayer(game.player);
        game.server.m_129892_().perform(src, "/melsaza locate");
        // The first reply must carry the statue's position and the built marker.
        assertTrue(src.messages.get(0).contains("Heykel: " + d.statue.m_123344_() + " (insa edildi)"), src.messages.toString());
        assertTrue(level.m_7702_(d.statue) instanceof BillStatueBlockEntity);
        assertNotNull(game.mc.f_91073_.m_7702_(d.statue), "client copy of the statue");

        // the spot follows the world seed
        BlockPos first = d.statue;
        game.quit();
        Main again = new Main(42L);
        again.tick(20);
        // Seed 42 must give a different spot, so the position depends on the world seed rather
        // than being fixed.
        assertNotEquals(first, WeirdData.get(again.server.m_129783_()).statue);
        first = WeirdData.get(again.server.m_129783_()).statue;

        // near the statue a frame draws it and its (still empty) circle
        again.input("!tp " + (first.m_123341_() + 0.5) + " " + first.m_123342_() + " " + (first.m_123343_() - 6.5) + " 0 0");
        var frame = again.mc.frame();
        assertTrue(frame.verticesWith(WeirdMod.id("textures/entity/bill_statue.png")) > 0, frame.summary());
        assertTrue(frame.verticesWith(WeirdMod.id("textures/misc/summon_circle.png")) > 0, frame.summary());
        again.quit();
    }
}
