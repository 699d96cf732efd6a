/*
 * Each test starts a fixed-seed game, spawns a target with a spawn egg or directly, and fires from
 * z -5.5 facing +Z. It then reads the target's health and motion, the item's damage and the
 * player's cooldown. The first test covers the 16 damage to a weird monster, the push, wear,
 * sound, dust particles and the cooldown window. The second covers Bill's doubled damage, the 7
 * dealt to villagers, the beam's range, blocking by a block, and anvil repair.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.TeethEntity;
import com.melsaza.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 20: the quantum destabilizer's beam, damage, push, durability, cooldown and repair. */
class DestabilizerTest {
    private final Main game = new Main(20230612L);
    /**
     * Fields initialise in declaration order, so game must already exist before level and the item
     * are read from it.
     */
    private final ServerLevel level = game.server.m_129783_();
    private final Item destabilizer = ModItems.DESTABILIZER.get();

    @AfterEach
    void stop() { game.quit(); }

    /** Uses a spawn egg on the ground just ahead of spawn and returns the mob it made. */
    private <T extends LivingEntity> T hatch(String egg, Class<T> type) {
        // Pitch 70 looks steeply down, so the egg lands just ahead of spawn; the search box then
        // returns the first mob of the asked type.
        game.input("!tp 0.5 64 0.5 0 70");
        game.input("!hold melsaza:" + egg);
        game.use(false);
        return level.m_6443_(type, new AABB(-5, 60, -5, 5, 70, 8), e -> true).get(0);
    }

    private Villager villager(double z) {
        // The villager stands at x 0.5, on the beam's path from fire(), so only its z decides
        // range and blocking.
        Villager v = EntityType.f_20492_.m_20615_(level);
        v.m_7678_(0.5, 64, z, 0, 0);
        level.m_7967_(v);
        return v;
    }

    /** Stands at z -5.5 facing +Z and fires once. */
    private void fire() {
        game.input("!tp 0.5 64 -5.5 0 0");
        // The item is handed over only when the main hand lacks it, so wear from earlier shots
        // stays on the same stack.
        if (!game.player.m_21205_().m_150930_(destabilizer)) game.hold(EquipmentSlot.MAINHAND, "melsaza:quantum_destabilizer", 1);
        game.use(false);
    }

    @Test
    void beamHitsAWeirdMonsterFor16AndPushesItThenCoolsDown() {
        TeethEntity teeth = hatch("teeth_spawn_egg", TeethEntity.class);
        game.tick(1);
        // OUTPUT is cleared here, so the later sound check only sees lines printed by this shot.
        Minecraft.OUTPUT.clear();
        float health = teeth.m_21223_();
        fire();
        assertEquals(health - 16, teeth.m_21223_());
        // The push must be at least 0.8 along +Z, the direction the player faces.
        assertTrue(teeth.m_20184_().f_82481_ >= 0.8, teeth.m_20184_().toString());
        assertEquals(1, game.player.m_21205_().m_41773_());
        assertTrue(game.player.m_36335_().m_41519_(destabilizer));
        game.tick(1);
        // The sound line appears only after the following tick, not during the use call itself.
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:destabilizer"), Minecraft.OUTPUT.toString());
        assertTrue(game.mc.particleEngine.unprovided().getOrDefault(new ResourceLocation("dust"), 0) > 10);
        // Seventeen ticks after the first shot the item is still cooling down, so health and wear
        // stay put; one more tick lets the next shot land and kill.
        game.tick(16);
        fire();
        assertEquals(health - 16, teeth.m_21223_());
        assertEquals(1, game.player.m_21205_().m_41773_());
        game.tick(1);
        fire();
        assertFalse(teeth.m_6084_());
        // Only shots that land add wear: two hits give damage 2, and the blocked attempt added
        // none.
        assertEquals(2, game.player.m_21205_().m_41773_());
    }

    @Test
    void billIsMarkedOthersTakeSevenAndTheBeamStopsAtRangeAndBlocks() {
        BillCipherEntity bill = hatch("bill_cipher_spawn_egg", BillCipherEntity.class);
        game.tick(1);
        var before = bill.m_20184_();
        fire();
        // 18, doubled by the destabilized mark; no sideways push.
        assertEquals(400 - 36, bill.m_21223_());
        assertEquals(before.f_82479_, bill.m_20184_().f_82479_);
        assertEquals(before.f_82481_, bill.m_20184_().f_82481_);
        // Bill is removed so he is not in the way of the villager shots that follow.
        bill.m_146870_();

        game.tick(20); // each villager comes after the cooldown, right before the shot, so it can't stroll off
        Villager near = villager(6.5);
        fire();
        // A villager starts at 20, and 20 minus 7 leaves 13.
        assertEquals(13, near.m_21223_());
        assertTrue(near.m_20184_().f_82481_ > 0.5);
        near.m_146870_();

        // The beam reaches 48 blocks from the eyes (z 42.5).
        game.tick(20);
        Villager far = villager(44.5);
        fire();
        // At z 44.5 the villager is past the 48-block reach, which ends at z 42.5, so it keeps all
        // 20; at z 40.5 it is inside and drops to 13.
        assertEquals(20, far.m_21223_());
        far.m_146870_();
        game.tick(20);
        Villager reached = villager(40.5);
        fire();
        assertEquals(13, reached.m_21223_());
        reached.m_146870_();

        game.tick(20);
        Villager shielded = villager(6.5);
        // A block at eye height halfway between shooter and villager stops the beam, so the
        // villager keeps 20.
        level.m_46597_(new BlockPos(0, 65, 2), Blocks.f_50069_.m_49966_());
        fire();
        assertEquals(20, shielded.m_21223_());

        // At the anvil only a weirdness shard repairs it.
        int damage = game.player.m_21205_().m_41773_();
        assertTrue(damage > 0);
        game.input("!anvil melsaza:journal");
        // The journal leaves the wear unchanged, while the shard clears it to 0.
        assertEquals(damage, game.player.m_21205_().m_41773_());
        game.input("!anvil melsaza:weirdness_shard");
        assertEquals(0, game.player.m_21205_().m_41773_());
    }
}
