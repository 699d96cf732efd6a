/*
 * Drives a seeded game through the story's weird stage and checks the waves by watching world
 * state and captured output. Each test starts a stage with a /melsaza command and then steps the
 * game with Hatch.heal or game.tick. It then reads WeirdData, the mobs in the level and
 * Minecraft.OUTPUT, which is cleared before each window it inspects. The first test walks six
 * waves and the pyramid, the second holds back an overdue wave until a respawn, and the third
 * times the ambient eye bats.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.ClientState;
import com.melsaza.entity.EyeBatEntity;
import com.melsaza.registry.ModEntities;
import com.melsaza.story.WeirdData;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 10: the waves after the intro, Ford's tips, the spread of corruption, the pyramid wave, ambient eye bats. */
class WavesTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh game with
     * the same fixed seed.
     */
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    /**
     * Counts, per entity type, the mobs whose persistent data sets the wm_story flag, so a wave's
     * spawns can be told apart from other mobs.
     */
    private static Map<EntityType<?>, Integer> storyMobs(ServerLevel ow) {
        Map<EntityType<?>, Integer> m = new HashMap<>();
        for (Entity e : ow.m_8583_())
            if (e instanceof Mob && e.getPersistentData().m_128471_("wm_story")) m.merge(e.m_6095_(), 1, Integer::sum);
        return m;
    }

    @Test
    void sixWavesBringTheirMonstersAndTipsThenTheSeventhRaisesThePyramid() {
        ServerLevel ow = game.server.m_129783_();
        game.input("/melsaza stage weird");
        WeirdData d = WeirdData.get(ow);
        int logged;
        while (!d.introDone) {
            logged = d.changes.size();
            Hatch.heal(game, 1);
            // On each step where game time is a multiple of 300, the changes list must have grown
            // during that step.
            if (ow.m_46467_() % 300 == 0) assertTrue(d.changes.size() > logged, "no spread at " + ow.m_46467_());
        }
        // Once the intro is done, the first wave is due 600 ticks after the current game time.
        assertEquals(ow.m_46467_() + 600, d.nextWave);

        List<Map<EntityType<?>, Integer>> waves = List.of(
                Map.of(ModEntities.EYE_BAT.get(), 4),
                Map.of(ModEntities.TEETH.get(), 1),
                Map.of(ModEntities.TEETH.get(), 1, ModEntities.EIGHT_BALL.get(), 1, ModEntities.KEYHOLE.get(), 2),
                Map.of(ModEntities.PYRONICA.get(), 1, ModEntities.PACIFIRE.get(), 1, ModEntities.EYE_BAT.get(), 2),
                Map.of(ModEntities.KRYPTOS.get(), 1, ModEntities.HECTORGON.get(), 2, ModEntities.EIGHT_BALL.get(), 1),
                Map.of(ModEntities.XANTHAR.get(), 1, ModEntities.KEYHOLE.get(), 1));
        for (int w = 0; w <= 6; w++) {
            game.input("/melsaza wave");
            // Cleared here so the checks below only see output produced after this wave command.
            Minecraft.OUTPUT.clear();
            // Counted from the command, the warning must come on the 5th step, Ford's call on the
            // 140th and the wave itself on the 165th (5 + 135 + 25).
            Hatch.heal(game, 4);
            assertFalse(Minecraft.OUTPUT.contains("[sound] melsaza:wave_warning"));
            Hatch.heal(game, 1);
            assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:wave_warning"), "wave " + w);
            Hatch.heal(game, 134);
            assertFalse(Minecraft.OUTPUT.contains("[sound] melsaza:ford_radio"));
            Hatch.heal(game, 1);
            // Ford's tip, 140 ticks after the wave before (before wave 0: his first call after the intro)
            assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:ford_radio"), "Ford before wave " + w);
            assertEquals(2, ClientState.speaker);
            Hatch.heal(game, 24);
            // The seventh pass only checks the warning and Ford's call; no seventh monster map
            // exists, and the pyramid comes next.
            if (w == 6) break;
            Map<EntityType<?>, Integer> before = storyMobs(ow);
            logged = d.changes.size();
            Hatch.heal(game, 1);
            assertTrue(Minecraft.OUTPUT.contains("[chat] » Bill'in sürprizi #" + (w + 1) + " geldi!"), "wave " + w);
            Map<EntityType<?>, Integer> added = new HashMap<>();
            // Keeps only the types whose count rose. For example, wave index 2 expects {TEETH 1,
            // EIGHT_BALL 1, KEYHOLE 2}, so any other new story mob fails the exact map comparison.
            storyMobs(ow).forEach((t, n) -> { if (n > before.getOrDefault(t, 0)) added.put(t, n - before.getOrDefault(t, 0)); });
            assertEquals(waves.get(w), added, "wave " + w);
            // Only the second and fourth waves (index 1 and 3) must also add a change in the step
            // they arrive.
            assertEquals(w == 1 || w == 3, d.changes.size() > logged, "weirdness wave on wave " + w);
        }
        // After Ford's seventh call, the stage is still 2; one more step moves it to 3 and sets
        // the pyramid.
        assertEquals(2, d.stage);
        Hatch.heal(game, 1);
        assertEquals(3, d.stage);
        assertNotNull(d.fearamid);
        assertTrue(Minecraft.OUTPUT.contains("[title] KORKU PİRAMİDİ"));
    }

    @Test
    void withNobodyStandingAnOverdueWaveWaitsThenComesWithItsWarning() {
        ServerLevel ow = game.server.m_129783_();
        game.input("/melsaza stage weird");
        WeirdData d = WeirdData.get(ow);
        while (!d.introDone) Hatch.heal(game, 1);
        game.input("/melsaza wave");
        game.player.m_6469_(game.player.m_269291_().m_269341_(), 1000f); // the player falls out of the world
        // With the player dead, 300 ticks pass and the wave counter must stay at 0 even though the
        // wave is overdue.
        game.tick(300);
        assertEquals(0, d.wave);
        Minecraft.OUTPUT.clear();
        game.input("!respawn");
        game.tick(1);
        // A single tick after the respawn brings wave 1 together with its warning and its arrival
        // message.
        assertEquals(1, d.wave);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:wave_warning"));
        assertTrue(Minecraft.OUTPUT.contains("[chat] » Bill'in sürprizi #1 geldi!"));
    }

    @Test
    void ambientEyeBatsComeEveryNineHundredTicksWhileTheConfigAllowsThem() {
        ServerLevel ow = game.server.m_129783_();
        for (String name : List.of("Alex", "Bea", "Cem", "Dee", "Eda")) game.server.login(name, null); // more chances
        game.input("/melsaza stage fearamid");               // no waves in stage 3, but the ambient bats
        WeirdConfig.AMBIENT_EYEBATS.set(false);
        try {
            Hatch.heal(game, 1800);
        } finally {
            WeirdConfig.AMBIENT_EYEBATS.set(true);
        }
        assertTrue(ow.m_6443_(EyeBatEntity.class, game.player.m_20191_().m_82400_(60), b -> true).isEmpty());
        Set<EyeBatEntity> seen = new HashSet<>();
        for (int i = 0; i < 1800; i++) {
            Hatch.heal(game, 1);
            for (EyeBatEntity b : ow.m_6443_(EyeBatEntity.class, game.player.m_20191_().m_82400_(60), b -> true))
                if (seen.add(b)) assertEquals(0, ow.m_46467_() % 900, "a bat at " + ow.m_46467_());
        }
        assertFalse(seen.isEmpty(), "no ambient bats");
    }
}
