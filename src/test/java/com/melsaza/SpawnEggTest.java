/*
 * Covers the spawn eggs and what happens to mobs afterwards. The first test hatches ten mobs in a
 * row and checks each one's registry key against parallel arrays of expected health and attack. It
 * then checks that the client mirrors every mob and that a boss bar was reported. The second test
 * kills an egg-born keyhole with the destabilizer and inspects the drops. The third compares
 * story-tagged eye bats with an egg-born teeth after the player teleports far away.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.*;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.EyeBatEntity;
import com.melsaza.entity.WeirdMonster;
import com.melsaza.registry.ModItems;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 22 and 29: spawn eggs; shard drops and the story monsters' despawn exemption. */
class SpawnEggTest {
    private final Main game = new Main(20230612L);
    private final ServerLevel level = game.server.m_129783_();

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void eachEggHatchesItsMobWithItsAttributes() {
        Minecraft.OUTPUT.clear();
        String[] mobs = {"bill_cipher", "eye_bat", "teeth", "eight_ball", "pyronica", "kryptos", "keyhole",
                "hectorgon", "pacifire", "xanthar"};
        // Index i of health and attack belongs to mobs[i], and each health value is checked
        // against two different getters on the hatched mob.
        double[] health = {400, 10, 24, 32, 28, 20, 14, 24, 18, 160};
        double[] attack = {6, 2, 4, 5, 3, 2, 2, 4, 2, 7};
        for (int i = 0; i < mobs.length; i++) {
            // x = 4i + 0.5 gives each egg its own spot, e.g. i = 9 (xanthar) lands at x 36.5, so
            // all ten fall inside the box searched below (x from -10 to 50).
            Mob m = Hatch.egg(game, mobs[i], 4 * i + 0.5, 0.5);
            assertEquals("melsaza:" + mobs[i], ForgeRegistries.ENTITY_TYPES.getKey(m.m_6095_()).toString());
            assertEquals(health[i], m.m_21223_(), mobs[i]);
            assertEquals(health[i], m.m_21233_(), mobs[i]);
            assertEquals(attack[i], m.m_21133_(Attributes.f_22281_), mobs[i]);
            assertTrue(game.player.m_21205_().m_41619_(), "the egg is used up");
        }
        // Bill is hatched first, at x 0.5, so he lies inside this small box.
        BillCipherEntity bill = level.m_6443_(BillCipherEntity.class, new AABB(-5, 60, -5, 5, 70, 5), e -> true).get(0);
        assertEquals(0, bill.getAppear(), "finalizeSpawn lets an egg-born Bill fade in");
        // One tick lets the spawned mobs reach the client world before it is queried.
        game.tick(1);
        for (Mob m : level.m_6443_(Mob.class, new AABB(-10, 0, -10, 50, 100, 10), e -> true))
            assertNotNull(game.mc.f_91073_.m_6815_(m.m_19879_()), "the client sees " + m);
        // Xanthar's bar must be reported at 1.00, full right after hatching.
        assertTrue(Minecraft.OUTPUT.contains("[bossbar] Xanthar 1.00"), Minecraft.OUTPUT.toString());
    }

    @Test
    void killingAWeirdMonsterDropsShards() {
        Mob keyhole = Hatch.egg(game, "keyhole", 0.5, 9.5);
        game.input("!hold melsaza:quantum_destabilizer");
        // The player at the origin aims at the keyhole nine blocks south, and one use must kill
        // it, checked before any tick passes.
        Hatch.aim(game, 0.5, 64, 0.5, keyhole);
        game.input("!use");
        assertFalse(keyhole.m_6084_());
        // Drops are looked for one tick later, in the mob's box grown by 3 on every side.
        game.tick(1);
        AABB around = keyhole.m_20191_().m_82400_(3);
        List<ItemEntity> drops = level.m_6443_(ItemEntity.class, around, e -> true);
        // Exactly one item entity, the shard, plus at least one experience orb.
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).m_32055_().m_150930_(ModItems.WEIRDNESS_SHARD.get()));
        assertFalse(level.m_6443_(ExperienceOrb.class, around, e -> true).isEmpty());
        assertNotNull(game.mc.f_91073_.m_6815_(drops.get(0).m_19879_()), "the client sees the shard");
    }

    @Test
    void storyMonstersStayWhenThePlayerGoesFarAwayButEggMonstersGo() {
        game.input("/melsaza stage weird");
        game.tick(320); // the rift's eye bats come out, tagged as story monsters
        // The box spans 1200 by 1200 blocks, so the bats are found wherever the rift is.
        List<EyeBatEntity> bats = level.m_6443_(EyeBatEntity.class, new AABB(-600, -64, -600, 600, 320, 600), e -> true);
        assertFalse(bats.isEmpty());
        assertTrue(bats.get(0).getPersistentData().m_128471_(WeirdMonster.STORY_TAG));
        Mob teeth = Hatch.egg(game, "teeth", 0.5, 0.5);
        // Teleporting 5000 blocks out on both axes puts every mob far from the only player, and
        // one tick is enough for the result to show.
        game.input("!tp 5000.5 64 5000.5");
        game.tick(1);
        assertTrue(teeth.m_146910_(), "an egg monster far from every player despawns");
        for (EyeBatEntity bat : bats) assertFalse(bat.m_146910_(), "a story bat despawned");
    }
}
