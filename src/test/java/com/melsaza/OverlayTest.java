/*
 * Runs a deal and what follows it while recording rendered frames, and checks the overlay's fills,
 * blits and strings at each step. Hatch.frame advances ticks and returns a frame. until() renders
 * one frame per tick until a fill matches a start and an end pattern. The first test follows the
 * summoner from accepting the deal through the flash, the faint, the waking bands and the ending
 * radio box. The second has another player make the deal and checks that the local player only
 * sees the fade.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.net.ModNet;
import com.melsaza.story.SummonSequence;
import com.mojang.blaze3d.systems.DrawLog;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 31: the HUD overlay draws what the deal and the story send, timed by client ticks (the stone tint: FlyerTest). */
class OverlayTest {
    /**
     * Prefix of a fill covering 0,0 to 427,240. Tests append the colour digits, or match only its
     * end.
     */
    private static final String FULL = "fill 0,0..427,240 #";
    private static final String EYE = "melsaza:textures/misc/bill_eye_big.png";
    private final Main game = Hatch.game();

    @AfterEach
    void stop() { game.quit(); }

    /** Renders a frame after each tick (at most max) until one has a fill that starts and ends so. */
    private DrawLog.Frame until(String start, String end, int max) {
        // The first frame is always taken, so max counts frames including it. If nothing matches
        // within max, the last frame is returned and the caller's assertion judges it.
        DrawLog.Frame f = Hatch.frame(game, 1);
        for (int i = 1; i < max && !has(f, start, end); i++) f = Hatch.frame(game, 1);
        return f;
    }

    private static boolean has(DrawLog.Frame f, String start, String end) {
        // Matching on prefix and suffix lets the digits between them vary while a fill fades.
        return f.fills.stream().anyMatch(s -> s.startsWith(start) && s.endsWith(end));
    }

    @Test
    void theSummonerShakesHandsFaintsUnderBillsEyeAndWakesToFlashBandsAndVoices() {
        Hatch.deal(game);
        game.input("!click Kabul");
        DrawLog.Frame f = Hatch.frame(game, 10);
        assertTrue(f.strings.contains("BILL CIPHER") && has(f, "fill", "F2D21B"), f.toString()); // his gold box
        assertEquals(1, f.blits.get("melsaza:textures/gui/bill_icon.png"));
        assertTrue(has(until(FULL, "FFFFFF", 40), FULL, "FFFFFF"), "the handshake's white flash");
        // Fourteen ticks after the flash was seen, no full white fill remains.
        assertFalse(has(Hatch.frame(game, 14), FULL, "FFFFFF"));
        f = until(FULL, "000000", 40);                                  // the faint starts fading to black
        // At the start of the fade, the fill is not yet fully opaque and the eye is not drawn.
        assertFalse(f.fills.contains(FULL + "FF000000") || f.blits.containsKey(EYE), f.toString());
        // One hundred ticks later the fill is opaque and the eye texture is blitted exactly once.
        f = Hatch.frame(game, 100);
        assertTrue(f.fills.contains(FULL + "FF000000"), f.toString());
        assertEquals(1, f.blits.get(EYE));

        // An empty end pattern matches any fill of the top band, whatever its colour. The search
        // allows up to 300 frames.
        f = until("fill 0,0..427,5 #", "", 300);                        // waking: the bands and the flash
        assertTrue(f.fills.contains("fill 0,0..427,5 #C5000000"), f.toString());
        assertTrue(f.fills.contains(FULL + "FBFFFFFF"), f.toString());
        assertFalse(f.blits.containsKey(EYE));
        assertTrue(has(f, "fill", "8A8A8A"), "the narrator's grey box");
        // Seventy ticks after waking, no full-screen fill is left.
        assertTrue(Hatch.frame(game, 70).fills.stream().noneMatch(s -> s.startsWith(FULL)));

        game.input("/melsaza stage ended");
        f = Hatch.frame(game, 160);                                     // Ford's radio
        assertTrue(f.strings.get(0).endsWith("FORD (TELSİZ)"), f.toString());
        assertTrue(has(f, "fill", "55D8FF"), f.toString());
    }

    @Test
    void aBystanderOfAnotherPlayersDealSeesTheScreenFadeToBlack() {
        // Logs in a second player, who becomes the one making the deal.
        ServerPlayer alex = game.server.login("Alex", null);
        game.input("/melsaza statue_here");
        game.tick(20);
        // Posts the chant as Alex's chat message so that Alex, not game.player, is the summoner.
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(alex, Hatch.CHANT, Component.m_237113_(Hatch.CHANT)));
        // Ticks in steps of 20, up to 150 times, until Alex's connection has sent OpenDeal.
        for (int i = 0; i < 150 && !alex.f_8906_.sent.contains(new ModNet.OpenDeal()); i++) game.tick(20);
        // Accepts for Alex directly, because this client shows only game.player's screens.
        SummonSequence.onDealChoice(alex, true);                         // what Alex's deal screen sends
        until(FULL, "000000", 100);
        DrawLog.Frame f = Hatch.frame(game, 40);
        // Exactly one full-screen fill, the opaque one, and no flash fills are layered on top of
        // it.
        assertEquals(List.of(FULL + "FF000000"), f.fills.stream().filter(s -> s.startsWith(FULL)).toList(), f.toString());
        assertFalse(f.blits.containsKey(EYE), "the bystander does not faint");
    }
}
