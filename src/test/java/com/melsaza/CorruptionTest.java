/*
 * Each test starts a game from a fixed seed and quits it afterwards. The first test places cows,
 * zombies and a villager near the origin and switches the story to the weird stage by command. It
 * then reads the surface at y 63 and the change log in WeirdData, and ticks past the sky wave to
 * check for a giant cow, a petrified villager and a zombie swapped for a weird monster. The second
 * test turns the CORRUPTION config off around the same command and expects stage 2 with nothing
 * logged.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.entity.WeirdMonster;
import com.melsaza.registry.ModBlocks;
import com.melsaza.story.Giants;
import com.melsaza.story.WeirdData;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 11: corruption turns the ground weird (logged), animals into giants, villagers to stone, hostiles weird. */
class CorruptionTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    /**
     * Spawns n mobs in a row along x at y 64 and z 5.5, 4 blocks apart, and returns them in
     * placement order; for n 4 the x values are -5.5, -1.5, 2.5 and 6.5.
     */
    static <T extends Mob> List<T> place(ServerLevel ow, EntityType<T> type, int n) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            T m = type.m_20615_(ow);
            m.m_7678_(-6 + 4 * i + 0.5, 64, 5.5, 0, 0);
            ow.m_7967_(m);
            out.add(m);
        }
        return out;
    }

    @Test
    void corruptionChangesGroundCreaturesAndLogsEveryBlock() {
        ServerLevel ow = game.server.m_129783_();
        List<Cow> cows = place(ow, EntityType.cow, 4);
        List<Zombie> zombies = place(ow, EntityType.zombie, 4);
        Villager villager = place(ow, EntityType.f_20492_, 1).get(0);
        game.input("/melsaza stage weird");
        WeirdData d = WeirdData.get(ow);

        Block weirdGrass = ModBlocks.WEIRD_GRASS.get();
        int weird = 0;
        // Scans the 61 by 61 square of surface blocks around the origin; each weird grass block
        // found there must have a logged entry under its packed position, equal to the state id of
        // the expected vanilla block.
        for (int x = -30; x <= 30; x++)
            for (int z = -30; z <= 30; z++) {
                BlockPos p = new BlockPos(x, 63, z);
                if (!ow.m_8055_(p).m_60713_(weirdGrass)) continue;
                weird++;
                assertEquals(Block.m_49956_(Blocks.f_50440_.m_49966_()), d.changes.get(p.m_121878_()), p.toString());
            }
        // More than 100 converted blocks are required, so a handful of stray changes does not
        // pass.
        assertTrue(weird > 100, "weird grass: " + weird);
        // At least one logged key must unpack to a y above 63, so changes reach above the ground
        // layer.
        assertTrue(d.changes.keySet().stream().anyMatch(k -> BlockPos.m_122022_(k).m_123342_() > 63), "no structures");

        // The sky Bill's weirdness wave (at 1130 ticks) reaches the creatures around the player.
        while (ow.m_46467_() < 1140) Hatch.heal(game, 1);
        // Any one of the four cows may pass, but it needs a scale of at least 2.2, max health
        // above 10 and width above 1.8 (0.9 times 2).
        assertTrue(cows.stream().anyMatch(c -> Giants.scale(c) >= 2.2f && c.m_21233_() > 10 && c.m_20205_() > 0.9f * 2));
        assertTrue(villager.m_146910_());
        BlockPos vp = villager.m_20183_();
        assertTrue(ow.m_8055_(vp).m_60713_(ModBlocks.PETRIFIED_HUMAN.get()));
        assertTrue(ow.m_8055_(vp.m_7494_()).m_60713_(ModBlocks.PETRIFIED_HUMAN.get()));
        // WeirdData must hold exactly the villager's position, with one petrified block there and
        // one above it.
        assertEquals(List.of(vp), d.petrifiedVillagers);
        // Takes the first removed zombie; orElseThrow fails the test if none was removed.
        Zombie gone = zombies.stream().filter(Zombie::m_146910_).findFirst().orElseThrow();
        // Searches a box around the zombie's block position, inflated by 3 blocks, and requires
        // the first WeirdMonster found there to carry the wm_story flag.
        List<WeirdMonster> in = ow.m_45976_(WeirdMonster.class, new AABB(gone.m_20183_()).m_82400_(3));
        assertFalse(in.isEmpty(), "no weird monster where the zombie stood");
        assertTrue(((Mob) in.get(0)).getPersistentData().m_128471_("wm_story"));
    }

    @Test
    void withCorruptionOffTheWeirdStageChangesNoBlock() {
        // The config flag outlives this test, so the finally block turns it back on even when an
        // assertion fails.
        WeirdConfig.CORRUPTION.set(false);
        try {
            game.input("/melsaza stage weird");
            assertEquals(2, WeirdData.get(game.server.m_129783_()).stage);
            assertTrue(WeirdData.get(game.server.m_129783_()).changes.isEmpty());
        } finally {
            WeirdConfig.CORRUPTION.set(true);
        }
    }
}
