/*
 * Checks that what the server decides in the story shows up in ClientState one or more ticks
 * later. The test forces the weird stage, then waits in turn for the rift's music cue and shake,
 * the first sky speech, the gray pulse's flash, a shockwave at the rift and a giant cow's client
 * scale. After the intro it forces a wave and checks Bill's face cue and yaw, then ends the story
 * and checks that stage, rift close, finale cue, speaker and giant scale follow.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.ClientState;
import com.melsaza.entity.BillCipherEntity;
import com.melsaza.net.ModNet;
import com.melsaza.story.Giants;
import com.melsaza.story.WeirdData;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 30 and 1: the story's packets on the mod's channel set the client state (the deal's gray,
 * flashes, faint, wake and black fade: OverlayTest; the deal screen and the choice: ScreensTest).
 */
class ClientStateTest {
    private final Main game = Hatch.game();

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void theStorysPacketsSetStageCuesDialogueEffectsAndGiantScales() {
        ServerLevel ow = game.server.m_129783_();
        // Ten cows give a near-certain chance that at least one grows into a giant.
        List<Cow> cows = CorruptionTest.place(ow, EntityType.cow, 10);   // each grows by a 70% chance
        game.input("/melsaza stage weird");
        WeirdData d = WeirdData.get(ow);
        game.tick(1);
        // Stage 2 is weird; the client sees it and the rift data one tick after the command.
        assertEquals(2, ClientState.stage);
        assertEquals(d.rift, ClientState.rift);
        assertEquals(d.riftOpen, ClientState.riftOpen);

        for (int i = 0; i < 100 && ClientState.cue == 0; i++) game.tick(1);   // the rift opens
        assertEquals(ModNet.TRACK_RIFT, ClientState.cue);
        // Long.MAX_VALUE as the cue's end means the rift track has no end time while the intro
        // runs.
        assertEquals(Long.MAX_VALUE, ClientState.cueEnd);
        assertEquals(0.7f, ClientState.shakePower, 1e-6);
        for (int i = 0; i < 400 && ClientState.speech.isEmpty(); i++) game.tick(1);
        // The first speech is the text column of the sky script's first line, said by speaker 0.
        assertEquals(BillCipherEntity.SKY_SCRIPT[0][1], ClientState.speech);
        assertEquals(0, ClientState.speaker);
        for (int i = 0; i < 500 && ClientState.grayPulse == 0; i++) game.tick(1);
        // The pulse comes with a white flash lasting 8 ticks.
        assertEquals(8, ClientState.whiteTotal, "the pulse flashes");
        for (int i = 0; i < 500 && ClientState.WAVES.isEmpty(); i++) Hatch.heal(game, 1);
        // A wave stores the rift's x and z in slots 0 and 2.
        assertEquals(d.rift.m_123341_(), ClientState.WAVES.get(0)[0]);
        assertEquals(d.rift.m_123343_(), ClientState.WAVES.get(0)[2]);
        Cow giant = cows.stream().filter(c -> Giants.scale(c) > 0).findFirst().orElseThrow();
        // The client scale under the cow's id equals the server's scale for it.
        assertEquals(Giants.scale(giant), Giants.CLIENT_SCALES.get(giant.m_19879_()));

        for (int i = 0; i < 1500 && !d.introDone; i++) Hatch.heal(game, 1);
        game.tick(1);
        // Once the intro is done the cue gets a finite end.
        assertTrue(ClientState.cueEnd < Long.MAX_VALUE, "the rift cue runs out");
        game.input("/melsaza wave");
        for (int i = 0; i < 10 && ClientState.billFaceTicks == 0; i++) Hatch.heal(game, 1);
        // Bill's face shows for 160 ticks, turned to the player's yaw.
        assertEquals(160, ClientState.billFaceTotal);
        assertEquals(game.player.m_146908_(), ClientState.billFaceYaw);

        game.input("/melsaza stage ended");
        game.tick(1);
        assertEquals(5, ClientState.stage);
        assertEquals(d.riftClose, ClientState.riftClose);
        assertEquals(ModNet.TRACK_FINALE, ClientState.cue);
        assertEquals(1, ClientState.speaker);
        // Ending the story removes the giant's client scale, so it draws at normal size again.
        assertFalse(Giants.CLIENT_SCALES.containsKey(giant.m_19879_()), "the giant shrinks");
    }
}
