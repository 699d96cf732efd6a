package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.net.ModNet;
import com.mojang.blaze3d.systems.DrawLog;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 32: sky dome, rift and bubble, ghost pyramid, Bill's face, waves, gray shader, shake. */
class SkyTest {
    private static final String VOID = "position_tex_color melsaza:textures/misc/rift_void.png";
    private static final String BLOCKS = "position_tex_color minecraft:textures/atlas/blocks.png";
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    private DrawLog.Frame frame(int ticks) {
        game.tick(ticks);
        return game.mc.frame();
    }

    @Test
    void skyDomeRiftBubbleAndRisingGhostFollowTheStages() {
        Minecraft.OUTPUT.clear();
        ModNet.fx(game.player, ModNet.CLEAR, 0, 0);
        game.input("/melsaza stage weird");
        DrawLog.Frame f = frame(60);                         // the dome fades in, the rift is not open yet
        assertEquals(768, f.vertices("position_color"), f.toString());
        assertEquals(159f, f.bounds.get("position_color")[4] - f.bounds.get("position_color")[1], 1f);
        assertEquals(0, f.vertices.getOrDefault(VOID, 0));
        f = frame(140);                                      // tearing open, with its bubble under it
        assertTrue(f.vertices.get(VOID) > 0, f.toString());
        assertTrue(f.vertices("position_color") > 768 + 3840, f.toString());
        int riftAndBubble = f.vertices.get(BLOCKS);

        game.input("/melsaza stage fearamid");
        f = frame(1);                                        // the ghost pyramid, low
        assertTrue(f.vertices.get(BLOCKS) > riftAndBubble + 20000, f.toString());
        float low = f.bounds.get(BLOCKS)[1];
        f = frame(400);
        assertTrue(f.bounds.get(BLOCKS)[1] > low + 20, f.toString());

        game.input("/melsaza stage ended");                  // the rift closes and the sky clears
        f = frame(260);
        assertEquals(0, f.vertices.getOrDefault(VOID, 0), f.toString());
        assertEquals(0, frame(100).vertices("position_color"));
    }

    @Test
    void faceWavesGrayShaderAndShakeShowAndEnd() {
        Minecraft.OUTPUT.clear();
        ModNet.fx(game.player, ModNet.CLEAR, 0, 0);
        ModNet.fx(game.player, ModNet.BILL_FACE, 20, 0);
        ModNet.fx(game.player, ModNet.WAVE, new Vec3(0, 64, 0), 0, 0);
        ModNet.fx(game.player, ModNet.GRAY_ON, 0, 0);
        ModNet.fx(game.player, ModNet.SHAKE, 20, 30);
        DrawLog.Frame f = frame(1);
        assertTrue(f.verticesWith(WeirdMod.id("textures/misc/bill_face.png")) > 0, f.toString());
        assertEquals(768, f.vertices("position_color"));     // one ring wall, 65 high
        assertEquals(65f, f.bounds.get("position_color")[4] - f.bounds.get("position_color")[1], 0.1f);
        assertTrue(f.posts.get(0).startsWith("melsaza:shaders/post/mindscape.json"), f.toString());
        assertNotEquals(0f, f.camera[0]);
        assertNotEquals(0f, f.camera[1]);

        ModNet.fx(game.player, ModNet.GRAY_OFF, 0, 0);
        f = frame(110);
        assertEquals(0, f.vertices("position_color") + f.vertices("position_tex_color"), f.toString());
        assertTrue(f.posts.isEmpty());
        assertEquals(0f, f.camera[0]);
    }
}
