/*
 * meet() hatches a ground monster 8 blocks ahead of a player healed to 20. It ticks until the
 * player is first hurt and returns the monster's highest y on the way. flight() then measures how
 * high the player rises afterwards. Each monster is set up 1000 blocks further along x. The second
 * test reads Xanthar's bossbar output lines, checks its stomp on the client copy, and kills a
 * second Xanthar with ten destabilizer shots.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.*;

import com.melsaza.entity.WeirdMonster;
import com.melsaza.entity.XantharEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 23: the ground monsters chase and hit, each in its own way; Xanthar's bar, stomp and fall. */
class GroundMonsterTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    /** A rested player meets the monster 8 blocks away; returns the monster's highest y until it hits. */
    private double meet(String mob, double x) {
        game.player.m_21153_(20);
        // Hatch.egg leaves the player at (x, 64, 0.5) facing +Z, so the monster starts 8 blocks
        // ahead.
        Mob m = Hatch.egg(game, mob, x, 8.5);
        double top = m.m_20186_();
        for (int i = 0; i < 200 && game.player.m_21223_() == 20; i++) {
            game.tick(1);
            top = Math.max(top, m.m_20186_());
        }
        // Health must fall below 20 while the monster is within 4 blocks; otherwise the test fails
        // after 200 ticks.
        assertTrue(game.player.m_21223_() < 20 && m.m_20270_(game.player) < 4, m + " never came to hit");
        return top;
    }

    /** The player's highest y over the next 12 ticks. */
    private double flight() {
        double top = game.player.m_20186_();
        for (int i = 0; i < 12; i++) { game.tick(1); top = Math.max(top, game.player.m_20186_()); }
        return top;
    }

    @Test
    void groundMonstersChaseAndHitEachInItsWay() {
        Minecraft.OUTPUT.clear();
        meet("teeth", 0.5);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:teeth_chomp"), Minecraft.OUTPUT.toString());
        // After the bite the player's peak over 12 ticks stays under 65.5, less than 1.5 above
        // standing height.
        assertTrue(flight() < 65.5, "a plain bite only nudges");
        assertTrue(meet("eight_ball", 1000.5) > 64.3, "the eight-ball leaps");
        meet("keyhole", 2000.5);
        assertTrue(game.player.m_21023_(MobEffects.f_19613_), "the keyhole weakens");
        // The effect is removed so the next check shows the hectorgon does not apply it.
        game.player.m_21195_(MobEffects.f_19613_);
        meet("hectorgon", 3000.5);
        assertFalse(game.player.m_21023_(MobEffects.f_19613_));
        assertTrue(flight() > 65, "the hectorgon throws its victim");
    }

    @Test
    void xantharShowsItsBarStompsAndAnnouncesItsFall() {
        Minecraft.OUTPUT.clear();
        XantharEntity x = (XantharEntity) Hatch.egg(game, "xanthar", 0.5, 8.5);
        game.tick(1);
        // One tick after hatching, the bossbar line shows full progress.
        assertTrue(Minecraft.OUTPUT.contains("[bossbar] Xanthar 1.00"), Minecraft.OUTPUT.toString());
        for (int i = 0; i < 90; i++) { // the player backs off 12 blocks ahead of it, then waits
            game.input("!tp 0.5 64 " + (x.m_20189_() - 12) + " 0 0");
            game.tick(1);
        }
        XantharEntity twin = (XantharEntity) game.mc.f_91073_.m_6815_(x.m_19879_());
        for (int i = 0; i < 40 && twin.animProgress(WeirdMonster.ANIM_SPECIAL, 0) < 0; i++) game.tick(1);
        assertTrue(twin.animProgress(WeirdMonster.ANIM_SPECIAL, 0) >= 0, "no stomp");
        // Exactly 14 left means a single 6-point hit from the starting 20.
        assertEquals(14, game.player.m_21223_(), "a stomp deals 6");
        assertTrue(game.player.m_20184_().f_82480_ > 0.5, "and flings the player up");

        game.input("!tp 1000.5 64 0.5");
        XantharEntity y = (XantharEntity) Hatch.egg(game, "xanthar", 1000.5, 24.5);
        game.input("!hold melsaza:quantum_destabilizer");
        for (int i = 0; i < 10; i++) { // ten destabilizer shots from 24 blocks
            // Pitch -4 tilts the aim slightly upward toward the target 24 blocks away along +Z.
            game.input("!tp 1000.5 64 0.5 0 -4");
            game.input("!use");
            // The 19 ticks between shots are longer than the 17 after which DestabilizerTest still
            // finds the item cooling down.
            game.tick(19);
        }
        assertFalse(y.m_6084_());
        assertTrue(Minecraft.OUTPUT.contains("[bossbar] Xanthar 0.50"), Minecraft.OUTPUT.toString());
        assertTrue(Minecraft.OUTPUT.contains("[actionbar] Xanthar devrildi!"));
        game.tick(20);
        // The removal line appears within 20 ticks after the fall message.
        assertTrue(Minecraft.OUTPUT.contains("[bossbar] Xanthar removed"));
    }
}
