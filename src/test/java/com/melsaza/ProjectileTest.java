package com.melsaza;

import static org.junit.jupiter.api.Assertions.*;

import com.melsaza.entity.KryptosEntity;
import com.melsaza.entity.TeethEntity;
import com.melsaza.entity.TriangleSpikeEntity;
import com.melsaza.entity.WeirdBoltEntity;
import com.melsaza.registry.ModEntities;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 25: bolts fly, hit, apply their variant, expire, big ones blast; spikes telegraph and strike. */
class ProjectileTest {
    private final Main game = new Main(20230612L);
    private final ServerLevel level = game.server.m_129783_();

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void aKryptosBoltFliesStraightHitsSlowsAndIsGone() {
        Mob kryptos = Hatch.egg(game, "kryptos", 0.5, 5.5);
        List<WeirdBoltEntity> bolts = List.of();
        for (int i = 0; i < 200 && bolts.isEmpty(); i++) {
            game.tick(1);
            bolts = level.m_6443_(WeirdBoltEntity.class, kryptos.m_20191_().m_82400_(20), b -> true);
        }
        WeirdBoltEntity bolt = bolts.get(0);
        Vec3 at = bolt.m_20182_(), step = bolt.m_20184_();
        game.tick(1);
        assertEquals(0, at.m_82549_(step).m_82554_(bolt.m_20182_()), 1e-9, "flies straight, no gravity");
        for (int i = 0; i < 40 && !bolt.m_146910_(); i++) game.tick(1);
        assertTrue(bolt.m_146910_());
        assertEquals(17, game.player.m_21223_(), "3 damage");
        MobEffectInstance slow = game.player.m_21124_(MobEffects.f_19597_);
        assertEquals(1, slow.m_19564_());
        assertTrue(slow.m_19557_() <= 60 && slow.m_19557_() > 50);
        assertNull(game.mc.f_91073_.m_6815_(bolt.m_19879_()), "gone from the client too");
    }

    @Test
    void boltsSpareMonstersExpireAndBlastSpikesStrikeAtWarmup() {
        KryptosEntity kryptos = (KryptosEntity) Hatch.egg(game, "kryptos", 20.5, 0.5);
        TeethEntity teeth = (TeethEntity) Hatch.egg(game, "teeth", 20.5, 4.5);
        kryptos.m_21557_(true);
        teeth.m_21557_(true);
        // through a fellow monster, then on into the empty sky: gone on its 121st tick
        WeirdBoltEntity miss = WeirdBoltEntity.shoot(level, kryptos, new Vec3(20.5, 65, 2), new Vec3(0, 0.3, 1), 2, 0.7, 3, false);
        game.tick(120);
        assertEquals(teeth.m_21233_(), teeth.m_21223_(), "a bolt passes fellow monsters");
        assertFalse(miss.m_146910_());
        game.tick(1);
        assertTrue(miss.m_146910_());

        // a big one blasts the player near its impact and leaves the ground as it was
        BlockPos ground = new BlockPos(18, 63, 1);
        BlockState before = level.m_8055_(ground);
        WeirdBoltEntity big = WeirdBoltEntity.shoot(level, kryptos, new Vec3(18.5, 70, 1.5), new Vec3(0, -1, 0), 0, 0.7, 5, true);
        for (int i = 0; i < 20 && !big.m_146910_(); i++) game.tick(1);
        assertTrue(big.m_146910_());
        assertTrue(game.player.m_21223_() < 20, "the blast reaches the player");
        assertEquals(before, level.m_8055_(ground));
        assertTrue(level.effectLog.stream().anyMatch(l -> l.contains("blue_flame") && l.endsWith("x40")));

        // a spike under the player and the teeth: telegraphs, strikes on its warmup tick, sinks
        game.player.m_21153_(20);
        game.input("!tp 20.5 64 4.5");
        game.tick(20); // the player lands, the blast's knock-back spent
        TriangleSpikeEntity spike = new TriangleSpikeEntity(ModEntities.SPIKE.get(), level);
        spike.setup(20.5, 64, 5, 20, kryptos, 6);
        level.m_7967_(spike);
        var hit = new ResourceLocation("enchanted_hit");
        int sparks = game.mc.particleEngine.unprovided().getOrDefault(hit, 0);
        game.tick(19);
        assertEquals(20, game.player.m_21223_());
        assertTrue(game.mc.particleEngine.unprovided().getOrDefault(hit, 0) > sparks, "no telegraph");
        game.tick(1);
        assertEquals(14, game.player.m_21223_());
        assertTrue(game.player.m_20184_().f_82480_ > 0.3, "the spike throws the player up");
        assertEquals(teeth.m_21233_(), teeth.m_21223_(), "monsters are never impaled");
        game.tick(22);
        assertFalse(spike.m_146910_());
        game.tick(1);
        assertTrue(spike.m_146910_());
    }
}
