package com.melsaza;

import static org.junit.jupiter.api.Assertions.*;

import com.melsaza.registry.ModEffects;
import com.melsaza.story.StoryManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 26: PETRIFIED slows, weakens and blocks jumps; a fainted player can't be hurt or jump. */
class PetrifiedTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    /** The player tries one jump; returns how high the player got in the next 6 ticks. */
    private double jump() {
        double from = game.player.m_20186_(), top = from;
        game.player.m_6862_(true);
        game.tick(1);
        game.player.m_6862_(false);
        for (int i = 0; i < 6; i++) { top = Math.max(top, game.player.m_20186_()); game.tick(1); }
        return top - from;
    }

    @Test
    void petrifiedPlayerIsSlowedWeakenedAndCannotJump() {
        var p = game.player;
        double speed = p.m_21133_(Attributes.f_22279_), swing = p.m_21133_(Attributes.f_22283_);
        Hatch.egg(game, "eye_bat", 0.5, 5.5);
        for (int i = 0; i < 1500 && !p.m_21023_(ModEffects.PETRIFIED.get()); i++) game.tick(1);
        assertTrue(p.m_21023_(ModEffects.PETRIFIED.get()), "the bat's gaze never petrified the player");
        assertEquals(speed * 0.08, p.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(swing * 0.2, p.m_21133_(Attributes.f_22283_), 1e-9);
        assertEquals(0, jump(), 1e-9);
        game.tick(90);
        assertEquals(speed, p.m_21133_(Attributes.f_22279_), 1e-9, "the slow goes with the effect");
        assertEquals(swing, p.m_21133_(Attributes.f_22283_), 1e-9);
        assertTrue(jump() > 1, "jumping works again");
    }

    @Test
    void faintedPlayerCannotBeHurtOrJump() {
        game.input("/melsaza statue_here");
        game.tick(20);
        game.input("triangulum entangulum me lumen vocavi veni domus ventium ventium ventium");
        for (int i = 0; i < 3000 && game.mc.f_91080_ == null; i++) game.tick(1);
        game.input("!click Kabul");
        for (int i = 0; i < 100 && !StoryManager.FAINTED.contains(game.player.m_20148_()); i++) game.tick(1);
        assertTrue(StoryManager.FAINTED.contains(game.player.m_20148_()), "never fainted");
        Minecraft.OUTPUT.clear();
        Hatch.egg(game, "teeth", 0.5, -1.5);
        for (int i = 0; i < 200 && !Minecraft.OUTPUT.contains("[sound] melsaza:teeth_chomp"); i++) game.tick(1);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:teeth_chomp"), "the teeth bit");
        assertEquals(20, game.player.m_21223_(), "but a fainted player takes no harm");
        assertEquals(0, jump(), 1e-9);
        for (int i = 0; i < 300 && StoryManager.FAINTED.contains(game.player.m_20148_()); i++) game.tick(1);
        game.tick(40);
        assertTrue(game.player.m_21223_() < 20, "awake, the player can be hurt again");
    }
}
