/*
 * Drives a whole boss fight from a fresh world. The test forces the pyramid stage, waits for it to
 * be built, then forces the boss stage and grabs Bill near the pyramid. A second player, Alex,
 * stands in the arena as Bill's target and is healed every tick. Dev, in creative, watches which
 * attacks Bill starts in each phase, then shoots him with the quantum destabilizer through each
 * phase change. It ends by checking the dying mode, the drops, the experience, the story's end and
 * the boss bar's removal.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.*;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.registry.ModItems;
import com.melsaza.story.WeirdData;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 28: Bill's boss fight: attacks by phase, bar, phase changes, clones, the finale and its drops. */
class BossFightTest {
    /**
     * A fixed seed gives the same world each run.
     */
    private final Main game = new Main(20230612L);
    private final ServerLevel level = game.server.m_129783_();
    private final WeirdData data = WeirdData.get(level);
    private BillCipherEntity bill;
    private ServerPlayer alex;
    private Vec3 home;

    @AfterEach
    void stop() { game.quit(); }

    private List<BillCipherEntity> bills() {
        // Bill and his clones are searched for in a box grown 80 blocks on every side of the
        // pyramid's position.
        return level.m_6443_(BillCipherEntity.class, new AABB(data.fearamid).m_82400_(80), e -> true);
    }

    /** Ticks until the attacks Bill started satisfy done (Alex, his target, drinks a potion each tick). */
    private Set<Integer> watchUntil(Predicate<Set<Integer>> done, int maxTicks) {
        // A set, so only distinct attack ids count; a test that waits for three attacks needs
        // three different ones.
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < maxTicks && !done.test(seen); i++) {
            game.tick(1);
            // Alex is topped up after every tick so a long watch never kills Bill's only target.
            alex.m_21153_(20);
            // Only ticks on which Bill has a running attack are recorded; ATK_NONE in between is
            // dropped.
            if (bill.getAttack() != BillCipherEntity.ATK_NONE) seen.add(bill.getAttack());
        }
        return seen;
    }

    /** Dev and Alex walk back to their spots; Dev turns toward Bill and fires, then waits out the cooldown. */
    private void shoot() {
        // A squared distance over 36 means Alex is more than 6 blocks from home, and he is put
        // back 3 blocks east of it.
        if (alex.m_20238_(home) > 36) alex.m_8999_(level, home.f_82479_ + 3, home.f_82480_, home.f_82481_, 0, 0);
        Hatch.aim(game, home.f_82479_, home.f_82480_, home.f_82481_, bill);
        game.input("!use");
        // Eighteen ticks pass before the next shot can fire.
        game.tick(18);
        alex.m_21153_(20);
    }

    private int phaseAfterShooting(int phase) {
        // At most 40 shots; if the phase is still not reached, the lower phase is returned and the
        // caller's assertEquals fails.
        for (int i = 0; i < 40 && bill.getPhase() < phase; i++) shoot();
        game.tick(70); // the transition cutscene
        return bill.getPhase();
    }

    @Test
    void billFightsByPhaseSplitsAndFallsEndingTheStory() {
        game.input("/melsaza stage fearamid");
        // Up to 3000 ticks in steps of 10 for the pyramid; the boss stage is refused until the
        // pyramid stage has run.
        for (int i = 0; i < 300 && !data.fearamidBuilt; i++) game.tick(10);
        // Cleared here so the boss-bar lines checked below can only come from the boss stage.
        Minecraft.OUTPUT.clear();
        game.input("/melsaza stage boss");
        // Bill may take a few ticks to appear, so this waits up to 40 ticks for him in the search
        // box.
        for (int i = 0; i < 40 && bills().isEmpty(); i++) game.tick(1);
        // Stage 4 is the boss stage, the fourth entry of the stage list dormant, weird, fearamid,
        // boss, ended.
        assertEquals(4, data.stage);
        bill = bills().get(0);
        // The box sizes expected are 0.95 and 1.55 times the scale 2.6, so width 2.47 and height
        // 4.03.
        assertEquals(0.95 * 2.6, bill.m_20191_().m_82362_(), 1e-4, "his box follows his scale");
        assertEquals(1.55 * 2.6, bill.m_20191_().m_82376_(), 1e-4);
        game.tick(1);
        // One tick is needed for the bar to show; it starts full, at 1.00.
        assertTrue(Minecraft.OUTPUT.contains("[bossbar] Bill Cipher 1.00"), Minecraft.OUTPUT.toString());
        // Alex stands in the arena as Bill's target; Dev, in creative, is never targeted
        home = game.player.m_20182_();
        alex = game.server.login("Alex", null);
        alex.m_8999_(level, home.f_82479_ + 3, home.f_82480_, home.f_82481_, 0, 0);
        game.player.setGameMode(Player.GameMode.CREATIVE);
        // The held destabilizer is what the !use in shoot fires.
        game.input("!hold melsaza:quantum_destabilizer");

        // The attacks that belong to phases 2 and 3 only.
        Set<Integer> later = Set.of(BillCipherEntity.ATK_METEOR, BillCipherEntity.ATK_GRAVITY, BillCipherEntity.ATK_PULSE);
        // Up to 1000 ticks, stopping once three distinct attacks are seen.
        Set<Integer> first = watchUntil(seen -> seen.size() >= 3, 1000);
        assertTrue(first.size() >= 3, "phase 1 attacks " + first);
        assertTrue(first.stream().noneMatch(later::contains), "phase 1 attacks " + first);

        assertEquals(2, phaseAfterShooting(2));
        assertTrue(Minecraft.OUTPUT.contains("[bossbar] Bill Cipher color RED"));
        // Reaching phase 2 leaves Bill below 66% of his maximum health.
        assertTrue(bill.m_21223_() / bill.m_21233_() < 0.66f);
        // The watch stops at the first meteor or gravity attack, or after 2500 ticks; only the
        // lack of a pulse is asserted.
        assertTrue(watchUntil(seen -> seen.contains(BillCipherEntity.ATK_METEOR) || seen.contains(BillCipherEntity.ATK_GRAVITY), 2500).stream()
                .noneMatch(a -> a == BillCipherEntity.ATK_PULSE), "phase 2 pulses");

        assertEquals(3, phaseAfterShooting(3));
        assertTrue(Minecraft.OUTPUT.contains("[bossbar] Bill Cipher color PURPLE"));
        // Phase 3 must bring exactly two clones into the search box.
        assertEquals(2, bills().stream().filter(BillCipherEntity::isClone).count(), "two clones");
        assertTrue(watchUntil(seen -> seen.contains(BillCipherEntity.ATK_PULSE), 2500).contains(BillCipherEntity.ATK_PULSE));

        // Shooting goes on while Bill is still fighting, for at most 40 shots.
        for (int i = 0; i < 40 && bill.getMode() == BillCipherEntity.MODE_FIGHT; i++) shoot();
        assertEquals(BillCipherEntity.MODE_DYING, bill.getMode());
        // The dying sequence is given up to 200 ticks to remove Bill.
        for (int i = 0; i < 200 && !bill.m_146910_(); i++) game.tick(1);
        assertTrue(bill.m_146910_());
        // Drops and orbs are looked for within 4 blocks of Bill's last box.
        AABB around = bill.m_20191_().m_82400_(4);
        List<Item> drops = level.m_6443_(ItemEntity.class, around, e -> true).stream().map(e -> e.m_32055_().m_41720_()).toList();
        assertTrue(drops.containsAll(List.of(ModItems.BILL_HAT.get(), ModItems.BILL_STATUE.get(), ModItems.WEIRDNESS_SHARD.get())), drops.toString());
        // The first weirdness-shard item entity found must hold a stack of 32.
        assertEquals(32, level.m_6443_(ItemEntity.class, around, e -> e.m_32055_().m_150930_(ModItems.WEIRDNESS_SHARD.get()))
                .get(0).m_32055_().m_41613_());
        // The values of all orbs nearby must add up to 1500 experience.
        assertEquals(1500, level.m_6443_(ExperienceOrb.class, around, e -> true).stream().mapToInt(ExperienceOrb::m_20801_).sum());
        assertEquals(5, data.stage, "the story ends");
        // One more tick lets the bar's removal reach the output.
        game.tick(1);
        assertTrue(Minecraft.OUTPUT.contains("[bossbar] Bill Cipher removed"));
        // Neither Bill nor either clone may still be live in the area.
        assertFalse(bills().stream().anyMatch(b -> !b.m_146910_()));
    }
}
