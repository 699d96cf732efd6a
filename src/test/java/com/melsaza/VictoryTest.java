/*
 * Checks the ended stage, stage 5. The first test spoils a world with four cows and a villager by
 * running the weird stage past tick 1140. It then sets fearamid and ended, checks the cleanup one
 * tick later and checks a fixed timeline of outputs counted from the command. Last it checks that
 * the block change, the petrified spot and the villager are restored. The second test shows that a
 * repeated end command keeps riftClose and that restoring begins on the 100th tick after the
 * command, with the close sound played once.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.ClientState;
import com.melsaza.entity.EyeBatEntity;
import com.melsaza.registry.ModBlocks;
import com.melsaza.story.Giants;
import com.melsaza.story.WeirdData;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 13 and issue 8: Bill's defeat (stage 5), the victory timeline tick by tick, then the world restored. */
class VictoryTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void endedStageRunsTheVictoryTimelineOnItsOwnTicksThenRestoresTheWorld() {
        ServerLevel ow = game.server.m_129783_();
        List<Cow> cows = CorruptionTest.place(ow, EntityType.cow, 4);
        Villager villager = CorruptionTest.place(ow, EntityType.f_20492_, 1).get(0);
        game.input("/melsaza stage weird");
        WeirdData d = WeirdData.get(ow);
        while (ow.m_46467_() < 1140) Hatch.heal(game, 1); // past the sky Bill's weirdness wave
        assertTrue(cows.stream().anyMatch(c -> Giants.scale(c) > 0));
        assertFalse(ow.m_45976_(EyeBatEntity.class, new AABB(d.rift).m_82400_(150)).isEmpty());
        // The first key of the change log is turned into a BlockPos, so that spot can be checked
        // after restoring.
        BlockPos ground = BlockPos.m_122022_(d.changes.keySet().iterator().next());
        BlockPos vp = villager.m_20183_();
        // The villager is removed and a petrified block stands at its position.
        assertTrue(villager.m_146910_() && ow.m_8055_(vp).m_60713_(ModBlocks.PETRIFIED_HUMAN.get()));
        game.input("/melsaza stage fearamid");
        Hatch.heal(game, 20);

        Minecraft.OUTPUT.clear();
        game.input("/melsaza stage ended");
        // Stage 5 is set by the command itself, before any tick.
        assertEquals(5, d.stage);
        Hatch.heal(game, 1);
        // One tick after the command, the eye bats near the rift are gone, and every cow is back
        // to scale 0 with a value of 10.
        assertTrue(ow.m_45976_(EyeBatEntity.class, new AABB(d.rift).m_82400_(150)).isEmpty(), "story monsters stay");
        assertTrue(cows.stream().allMatch(c -> Giants.scale(c) == 0 && c.m_21233_() == 10));
        assertEquals(1, ClientState.speaker);
        // Each follow-up on its own tick, counted from the command.
        int at = 1;
        // at counts ticks already run since the command, starting at 1; each mark waits key − 1 −
        // at ticks, e.g. 40 − 1 − 1 = 38 to reach tick 39, checks absence, then one more tick must
        // bring the output on tick 40.
        for (var mark : List.of(Map.entry(40, "[sound] melsaza:rift_close"), Map.entry(150, "[sound] melsaza:ford_radio"),
                Map.entry(290, "[title] MELSAZA SONA ERDİ"),
                Map.entry(560, "[chat] Gökyüzünde son bir şifre belirdi: ELOO FLSKHU KDOD LCOLBRU"))) {
            Hatch.heal(game, mark.getKey() - 1 - at);
            assertFalse(Minecraft.OUTPUT.contains(mark.getValue()), mark + " too early");
            Hatch.heal(game, 1);
            assertTrue(Minecraft.OUTPUT.contains(mark.getValue()), mark + " not on time");
            at = mark.getKey();
            if (at == 150) assertTrue(ClientState.speech.startsWith("Başardın evlat"), ClientState.speech);
            // At 290 the next spoken line must change on tick 400 exactly (109 + 1 ticks), and at
            // moves to 400 so the wait for 560 counts from there.
            if (at == 290) {
                Hatch.heal(game, 109);
                assertFalse(ClientState.speech.startsWith("Ama unutma"));
                Hatch.heal(game, 1);
                assertTrue(ClientState.speech.startsWith("Ama unutma"), ClientState.speech);
                at = 400;
            }
        }
        // By tick 560 both logs are empty, the ground block is back, the petrified spot is empty
        // and exactly one villager stands within 64 blocks.
        assertTrue(d.changes.isEmpty() && d.petrifiedVillagers.isEmpty());
        assertTrue(ow.m_8055_(ground).m_60713_(Blocks.f_50440_), ground + " not restored");
        assertTrue(ow.m_8055_(vp).m_60795_());
        assertEquals(1, ow.m_45976_(Villager.class, new AABB(vp).m_82400_(64)).size(), "villager not back");
    }

    @Test
    void aSecondEndIsIgnoredAndRestoringWaitsSixtyTicksAfterTheRiftCloses() {
        ServerLevel ow = game.server.m_129783_();
        game.input("/melsaza stage weird");
        WeirdData d = WeirdData.get(ow);
        // logged is the number of changes the weird stage made before the end.
        int logged = d.changes.size();
        Minecraft.OUTPUT.clear();
        game.input("/melsaza stage ended");
        long close = d.riftClose;
        game.tick(1);
        game.input("/melsaza stage ended");
        // The second end command leaves the close tick set by the first.
        assertEquals(close, d.riftClose);
        // 1 + 98 = 99 ticks leave the log whole, and the 100th tick starts removing entries.
        game.tick(98);
        assertEquals(logged, d.changes.size());
        game.tick(1);
        assertTrue(d.changes.size() < logged);
        assertEquals(1, Minecraft.OUTPUT.stream().filter("[sound] melsaza:rift_close"::equals).count());
    }
}
