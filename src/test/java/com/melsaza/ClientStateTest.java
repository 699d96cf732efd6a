package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.ClientState;
import com.melsaza.net.ModNet;
import com.melsaza.story.Giants;
import com.melsaza.story.WeirdData;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 30: the server's packets set the client state, and client ticks run it down. */
class ClientStateTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    private void fx(int type, int a, int b) { ModNet.fx(game.player, type, a, b); }

    @Test
    void packetsSetTheStateAndClientTicksMoveIt() {
        fx(ModNet.CLEAR, 0, 0);
        game.input("/melsaza stage weird");
        fx(ModNet.GRAY_ON, 0, 0);
        fx(ModNet.SHAKE, 20, 25);
        fx(ModNet.FAINT, 230, 0);
        fx(ModNet.BILL_FACE, 160, 0);
        fx(ModNet.MUSIC, ModNet.TRACK_FINALE, 200);
        ModNet.ford(List.of(game.player), "Merhaba evlat", 40);
        ModNet.giantTo(game.player, game.player, 2.5f);
        game.tick(1);
        assertEquals(2, ClientState.stage);
        assertEquals(WeirdData.get(game.server.m_129783_()).rift, ClientState.rift);
        assertEquals(0.1f, ClientState.gray, 1e-4);
        assertEquals(9, ClientState.whiteTicks);
        assertEquals(19, ClientState.shakeTicks);
        assertEquals(2.5f, ClientState.shakePower);
        assertEquals(229, ClientState.faintTicks);
        assertEquals(159, ClientState.billFaceTicks);
        assertEquals(ModNet.TRACK_FINALE, ClientState.cue);
        assertEquals(game.mc.f_91073_.m_46467_() - 1 + 200, ClientState.cueEnd);
        assertEquals(2, ClientState.speaker);
        assertEquals(1, ClientState.speechAge);
        assertEquals(2.5f, Giants.CLIENT_SCALES.get(game.player.m_19879_()));

        game.tick(99);
        assertEquals(1f, ClientState.gray, 1e-4);
        assertEquals(0, ClientState.whiteTicks);
        assertEquals(40, ClientState.speechAge);
        assertEquals(1f, ClientState.weird, 1e-4);
        fx(ModNet.WAKE, 0, 0);
        fx(ModNet.MUSIC_STOP, 0, 0);
        game.tick(1);
        assertEquals(0, ClientState.faintTicks);
        assertEquals(69, ClientState.wakeTicks);
        assertEquals(0, ClientState.cue);

        fx(ModNet.CLEAR, 0, 0);
        game.tick(1);
        assertEquals(0, ClientState.stage);
        assertEquals(0, ClientState.wakeTicks + ClientState.billFaceTicks);
        assertTrue(Giants.CLIENT_SCALES.isEmpty());
    }

    @Test
    void flashesPulsesFadesAndCuesFollowTheirRules() {
        Minecraft.OUTPUT.clear();
        fx(ModNet.CLEAR, 0, 0);
        fx(ModNet.GRAY_OFF, 0, 0);               // gray was off: no flash
        fx(ModNet.TITLE_FLASH, 5, 5);            // type 12 does nothing
        game.tick(1);
        assertEquals(0, ClientState.whiteTicks);
        fx(ModNet.FADE_WHITE, 20, 0);
        fx(ModNet.GRAY_PULSE, 30, 0);            // flash(8) loses to the running 20
        fx(ModNet.MUSIC, ModNet.TRACK_STINGER, 0);
        fx(ModNet.MUSIC, ModNet.TRACK_RIFT, 0);   // no length: open-ended
        ModNet.giantTo(game.player, game.player, 0f);
        game.tick(1);
        assertEquals(19, ClientState.whiteTicks);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:stinger"), Minecraft.OUTPUT.toString());
        assertEquals(Long.MAX_VALUE, ClientState.cueEnd);
        assertTrue(Giants.CLIENT_SCALES.isEmpty());
        game.tick(28);                           // the pulse holds gray up, then it eases off
        assertEquals(1f, ClientState.gray, 1e-4);
        game.tick(11);
        assertEquals(0f, ClientState.gray, 1e-4);

        fx(ModNet.FADE_BLACK, 10, 20);           // rises over 10 ticks, holds, then falls
        game.tick(5);
        assertEquals(0.5f, ClientState.fadeBlack, 1e-4);
        game.tick(25);
        assertEquals(1f, ClientState.fadeBlack);
        game.tick(10);
        assertEquals(0f, ClientState.fadeBlack, 1e-4);
    }
}
