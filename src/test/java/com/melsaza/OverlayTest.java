package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.net.ModNet;
import com.melsaza.registry.ModEffects;
import com.mojang.blaze3d.systems.DrawLog;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 31: the HUD overlay draws the effects the packets start, timed by client ticks. */
class OverlayTest {
    private static final String FULL = "fill 0,0..427,240 #";
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    private DrawLog.Frame frame(int ticks) {
        game.tick(ticks);
        return game.mc.frame();
    }

    private static boolean filled(DrawLog.Frame f, String argb) { return f.fills.contains(FULL + argb); }

    @Test
    void stoneFaintEyeBlackWhiteAndWakeBandsComeAndGo() {
        Minecraft.OUTPUT.clear();
        ModNet.fx(game.player, ModNet.CLEAR, 0, 0);
        game.player.m_7292_(new MobEffectInstance(ModEffects.PETRIFIED.get(), 40, 0));
        ModNet.fx(game.player, ModNet.FAINT, 230, 0);
        DrawLog.Frame f = frame(1);
        assertEquals(1, f.blits.get("melsaza:textures/misc/stone_overlay.png"));
        assertTrue(filled(f, "05000000"), f.toString());             // 1 of 45 ticks into the faint
        f = frame(99);
        assertTrue(filled(f, "FF000000"), f.toString());
        assertEquals(1, f.blits.get("melsaza:textures/misc/bill_eye_big.png"));
        assertFalse(f.blits.containsKey("melsaza:textures/misc/stone_overlay.png"));

        ModNet.fx(game.player, ModNet.WAKE, 0, 0);
        f = frame(1);
        assertFalse(filled(f, "FF000000"));
        assertTrue(filled(f, "FBFFFFFF"), f.toString());             // the wake's white flash
        assertTrue(f.fills.contains("fill 0,0..427,5 #C5000000"), f.toString()); // outermost band
        assertEquals(49, f.fills.size());
        assertTrue(frame(69).fills.isEmpty());
        ModNet.fx(game.player, ModNet.FADE_BLACK, 10, 5);
        f = frame(10);
        assertEquals(List.of(FULL + "FF000000"), f.fills);
        assertTrue(frame(20).fills.isEmpty());
    }

    @Test
    void speechBoxesTypeOutPerSpeakerAndFade() {
        Minecraft.OUTPUT.clear();
        ModNet.fx(game.player, ModNet.CLEAR, 0, 0);
        ModNet.say(List.of(game.player), "HA HA HA! Merhaba et çuvalı", 70);
        DrawLog.Frame f = frame(6);
        assertTrue(f.fills.contains("fill 20,124..407,125 #FFF2D21B"), f.toString()); // Bill's gold border
        assertEquals(1, f.blits.get("melsaza:textures/gui/bill_icon.png"));
        assertEquals(List.of("BILL CIPHER", "HA HA HA!"), f.strings); // 9 of its characters typed
        f = frame(19);
        assertEquals("HA HA HA! Merhaba et çuvalı", f.strings.get(1));
        assertTrue(frame(45).strings.isEmpty());                       // over after 70 ticks

        ModNet.ford(List.of(game.player), "Dinle evlat", 40);
        f = frame(10);
        assertTrue(f.fills.contains("fill 20,134..407,135 #FF55D8FF"), f.toString());
        assertTrue(f.strings.get(0).endsWith("FORD (TELSİZ)"));
        ModNet.narrate(List.of(game.player), "Başın zonkluyor", 40);
        f = frame(10);
        assertTrue(f.fills.contains("fill 20,142..407,143 #FF8A8A8A"), f.toString());
        assertEquals(List.of("Başın zonkluyor"), f.strings);
    }
}
