/*
 * Spawns mobs from the mod's eggs with Hatch and watches the projectiles they fire on the server
 * level: a kryptos bolt, the bolts of a pyronica fan, Bill's triangle spikes and his meteors.
 * Tests poll in bounded loops for a projectile to appear, then step through it tick by tick. Along
 * the way they read the player's health, motion and effects and the level's effect log. In the
 * pyronica and Bill tests, Hatch.heal is the tick step, and its count argument is used to count
 * ticks between events.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.*;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.TriangleSpikeEntity;
import com.melsaza.entity.WeirdBoltEntity;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 25: bolts fly, hit, apply their variant, expire; Bill's spikes telegraph, strike and sink; his meteors blast. */
class ProjectileTest {
    private final Main game = new Main(20230612L);
    /**
     * Every entity search and block check in these tests runs against this level.
     */
    private final ServerLevel level = game.server.m_129783_();

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void aKryptosBoltFliesStraightHitsSlowsAndIsGone() {
        Mob kryptos = Hatch.egg(game, "kryptos", 0.5, 5.5);
        List<WeirdBoltEntity> bolts = List.of();
        // Waits up to 200 ticks for the first bolt within a box around the kryptos.
        for (int i = 0; i < 200 && bolts.isEmpty(); i++) {
            game.tick(1);
            bolts = level.m_6443_(WeirdBoltEntity.class, kryptos.m_20191_().m_82400_(20), b -> true);
        }
        WeirdBoltEntity bolt = bolts.get(0);
        // Position and velocity are captured so that the position one tick later must equal their
        // sum exactly.
        Vec3 at = bolt.m_20182_(), step = bolt.m_20184_();
        game.tick(1);
        // A tolerance of 1e-9 leaves no room for gravity or drag on the bolt.
        assertEquals(0, at.m_82549_(step).m_82554_(bolt.m_20182_()), 1e-9, "flies straight, no gravity");
        for (int i = 0; i < 40 && !bolt.m_146910_(); i++) game.tick(1);
        assertTrue(bolt.m_146910_());
        // Health drops from 20 to 17.
        assertEquals(17, game.player.m_21223_(), "3 damage");
        MobEffectInstance slow = game.player.m_21124_(MobEffects.f_19597_);
        assertEquals(1, slow.m_19564_());
        // The slowness has amplifier 1 and between 51 and 60 ticks left, because it was applied
        // shortly before this check.
        assertTrue(slow.m_19557_() <= 60 && slow.m_19557_() > 50);
        // Looking the bolt up by id in the client level finds nothing.
        assertNull(game.mc.f_91073_.m_6815_(bolt.m_19879_()), "gone from the client too");
    }

    @Test
    void theStrayBoltsOfAPyronicasFanVanishOnTheirHundredAndTwentyFirstTick() {
        // the player and the pyronica's egg on two stone blocks high over the plain, so a miss flies on in the air
        level.m_7731_(new BlockPos(0, 99, 0), Blocks.f_50069_.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 99, 4), Blocks.f_50069_.m_49966_(), 3);
        // The teleport comes before the egg is used.
        game.input("!tp 0.5 100 3.5 0 60");
        game.input("!hold melsaza:pyronica_spawn_egg");
        game.input("!use");
        Map<WeirdBoltEntity, Long> born = new HashMap<>();
        int strays = 0;
        for (int i = 0; i < 500; i++) {
            // Each iteration teleports the player back and advances one tick through Hatch.heal,
            // so the loop covers 500 ticks.
            game.input("!tp 0.5 100 0.5 0 0");              // back on the block whenever a hit knocks the player off
            Hatch.heal(game, 1);
            long now = level.m_46467_();
            for (WeirdBoltEntity b : level.m_6443_(WeirdBoltEntity.class, game.player.m_20191_().m_82400_(100), b -> true))
                born.putIfAbsent(b, now);
            for (var e : born.entrySet()) {
                WeirdBoltEntity b = e.getKey();
                // Counts a stray when a bolt aged 120 is still alive and above y 66.
                if (now - e.getValue() == 120 && !b.m_146910_() && b.m_20186_() > 66) strays++;   // flying on in the air
                // Lifetime cap: a bolt first seen at tick 1000 must be removed once now reaches
                // 1121.
                if (now - e.getValue() == 121) assertTrue(b.m_146910_(), "still flying on its 121st tick: " + b);
            }
        }
        // Without at least one stray, the 121st-tick rule would never have been exercised.
        assertTrue(strays > 0, "every bolt hit");
    }

    @Test
    void billsSpikesTelegraphStrikeOnTheirWarmupAndSinkAndHisMeteorsBlastBreakingNothing() {
        BillCipherEntity bill = (BillCipherEntity) Hatch.egg(game, "bill_cipher", 0.5, 8.5);
        List<TriangleSpikeEntity> spikes = List.of();
        // Up to 1000 ticks for any spike near Bill.
        for (int i = 0; i < 1000 && spikes.isEmpty(); i++) {
            Hatch.heal(game, 1);
            spikes = level.m_6443_(TriangleSpikeEntity.class, bill.m_20191_().m_82400_(40), e -> true);
        }
        // a line out from Bill toward the player: the nearest spike strikes first, 12 ticks after it is laid
        TriangleSpikeEntity first = spikes.stream().min(Comparator.comparingInt(TriangleSpikeEntity::warmup)).orElseThrow();
        assertEquals(12, first.warmup());
        var hit = new ResourceLocation("enchanted_hit");
        // Baseline enchanted_hit count taken before the warmup ticks.
        int sparks = game.mc.particleEngine.unprovided().getOrDefault(hit, 0);
        Minecraft.OUTPUT.clear();
        // After 11 of the 12 warmup ticks, telegraph particles have appeared but no spike sound
        // has played. The 12th tick brings the sound.
        Hatch.heal(game, 11);
        assertTrue(game.mc.particleEngine.unprovided().getOrDefault(hit, 0) > sparks, "no telegraph");
        assertFalse(Minecraft.OUTPUT.contains("[sound] melsaza:spike"));
        Hatch.heal(game, 1);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:spike"));
        // t counts ticks since the spikes were found, and 11 + 1 have run.
        int t = 12;
        // Steps until health changes, at most until t reaches 40.
        while (t < 40 && game.player.m_21223_() == 20) { game.tick(1); t++; }
        // Health drops from 20 to 14.
        assertEquals(14, game.player.m_21223_(), "5 + phase 1");
        assertTrue(game.player.m_20184_().f_82480_ > 0.3, "the spike throws the player up");
        // A final copy of t for the lambda below.
        int struck = t;
        assertTrue(spikes.stream().anyMatch(e -> e.warmup() == struck && e.m_20280_(game.player) < 2), "on its warmup tick");
        game.player.m_21153_(20f);
        // Brings t to 34. The first spike struck on tick 12, and 12 + 23 = 35, so it must still
        // exist now and be gone after one more tick.
        Hatch.heal(game, 34 - t);
        assertFalse(first.m_146910_());
        Hatch.heal(game, 1);
        assertTrue(first.m_146910_(), "gone 23 ticks after its strike");

        // meteors come from phase 2: the destabilizer takes Bill there
        game.input("!hold melsaza:quantum_destabilizer");
        // Up to ten uses, each followed by 18 ticks, until getPhase() reaches 2.
        for (int i = 0; i < 10 && bill.getPhase() < 2; i++) {
            Hatch.aim(game, 0.5, 64, 0.5, bill);
            game.input("!use");
            Hatch.heal(game, 18);
        }
        List<WeirdBoltEntity> big = List.of();
        // Up to 3000 ticks for a bolt that reports isBig.
        for (int i = 0; i < 3000 && big.isEmpty(); i++) {
            Hatch.heal(game, 1);
            big = level.m_6443_(WeirdBoltEntity.class, bill.m_20191_().m_82400_(60), WeirdBoltEntity::isBig);
        }
        WeirdBoltEntity meteor = big.get(0);
        Vec3 at = meteor.m_20182_();
        // Baseline count of effect log lines for a 40-particle blue_flame blast.
        long blasts = level.effectLog.stream().filter(l -> l.contains("blue_flame") && l.endsWith("x40")).count();
        // Keeps the meteor's last position before removal, which serves as its impact point.
        for (int i = 0; i < 40 && !meteor.m_146910_(); i++) { at = meteor.m_20182_(); Hatch.heal(game, 1); }
        assertTrue(meteor.m_146910_());
        // Exactly one new blast was logged.
        assertEquals(blasts + 1, level.effectLog.stream().filter(l -> l.contains("blue_flame") && l.endsWith("x40")).count());
        // The column under the impact point: the block at y 63 must still be f_50440_, and the
        // block above it must pass m_60795_.
        BlockPos ground = new BlockPos((int) Math.floor(at.f_82479_), 63, (int) Math.floor(at.f_82481_));
        assertTrue(level.m_8055_(ground).m_60713_(Blocks.f_50440_) && level.m_8055_(ground.m_7494_()).m_60795_(), "the ground is as it was");
    }
}
