package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.story.WeirdData;
import com.mojang.blaze3d.systems.DrawLog;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 32: sky dome, rift and bubble, rings, Bill's face, ghost pyramid, gray shader, shake. */
class SkyTest {
    private static final String VOID = "position_tex_color melsaza:textures/misc/rift_void.png";
    private static final String BLOCKS = "position_tex_color minecraft:textures/atlas/blocks.png";
    private final Main game = Hatch.game();

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void skyDomeRiftBubbleRingsFaceAndRisingGhostFollowTheStory() {
        Minecraft.OUTPUT.clear();
        game.input("/melsaza stage weird");
        WeirdData d = WeirdData.get(game.server.m_129783_());
        DrawLog.Frame f = Hatch.frame(game, 60);             // the dome fades in, the rift is not open yet
        assertEquals(768, f.vertices("position_color"), f.toString());
        assertEquals(159f, f.bounds.get("position_color")[4] - f.bounds.get("position_color")[1], 1f);
        assertEquals(0, f.vertices.getOrDefault(VOID, 0));
        f = Hatch.frame(game, 140);                          // tearing open, with its bubble under it
        assertTrue(f.vertices.get(VOID) > 0, f.toString());
        assertTrue(f.vertices("position_color") > 768 + 3840, f.toString());
        int riftAndBubble = f.vertices.get(BLOCKS), sky = 0;
        for (int i = 0; i < 1500 && !Minecraft.OUTPUT.contains("[sound] melsaza:weirdness_wave"); i++) {
            sky = f.vertices("position_color");
            game.player.m_21153_(20f);
            f = Hatch.frame(game, 1);
        }
        assertEquals(sky + 768, f.vertices("position_color"), f.toString()); // the sky Bill's wave: one ring wall
        for (int i = 0; i < 1500 && !d.introDone; i++) Hatch.heal(game, 1);
        game.input("/melsaza wave");                         // the warning puts Bill's face in the sky
        f = Hatch.frame(game, 10);
        assertTrue(f.verticesWith(WeirdMod.id("textures/misc/bill_face.png")) > 0, f.toString());

        game.input("/melsaza stage fearamid");
        f = Hatch.frame(game, 1);                            // the ghost pyramid, low
        assertTrue(f.vertices.get(BLOCKS) > riftAndBubble + 20000, f.toString());
        float low = f.bounds.get(BLOCKS)[1];
        f = Hatch.frame(game, 400);
        assertTrue(f.bounds.get(BLOCKS)[1] > low + 20, f.toString());

        game.input("/melsaza stage ended");                  // the rift closes and the sky clears
        f = Hatch.frame(game, 260);
        assertEquals(0, f.vertices.getOrDefault(VOID, 0), f.toString());
        assertEquals(0, Hatch.frame(game, 100).vertices("position_color"));
    }

    @Test
    void theSummoningGraysTheWorldAndShakesTheCameraTillThePlayerWalksOff() {
        game.input("/melsaza statue_here");
        game.tick(20);
        game.input(Hatch.CHANT);
        DrawLog.Frame f = Hatch.frame(game, 47);             // gray since its 30th tick, a crack's shake at 45
        assertTrue(f.posts.get(0).startsWith("melsaza:shaders/post/mindscape.json"), f.toString());
        assertNotEquals(0f, f.camera[0]);
        assertNotEquals(0f, f.camera[1]);

        game.input("!tp 0.5 64 -60.5");                     // the scene is cancelled
        f = Hatch.frame(game, 110);
        assertEquals(0, f.vertices("position_color") + f.vertices("position_tex_color"), f.toString());
        assertTrue(f.posts.isEmpty());
        assertEquals(0f, f.camera[0]);
    }
}
