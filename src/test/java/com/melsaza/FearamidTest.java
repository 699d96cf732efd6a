/*
 * One scenario in a fixed-seed game moves the story to the weird stage and then the fearamid
 * stage. It ticks with Hatch.heal, which resets the player's health to 20 before each tick, and
 * checks printed OUTPUT lines and WeirdData fields in order. The checks cover the title before the
 * rise, the rise sound at exactly 80 ticks, the build finishing between 841 and 1040 ticks, stage
 * 4 on entering, the radio cue at 220 ticks, and Bill returning only while a player is inside.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.ClientState;
import com.melsaza.entity.BillCipherEntity;
import com.melsaza.story.WeirdData;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 12: the pyramid rises in stage 3, entering it starts the boss fight, and Bill comes back if gone. */
class FearamidTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void pyramidRisesAfterTheWarningAndEnteringItStartsTheBoss() {
        Minecraft.OUTPUT.clear();
        ServerLevel ow = game.server.m_129783_();
        game.input("/melsaza stage weird");
        game.input("/melsaza stage fearamid");
        WeirdData d = WeirdData.get(ow);
        assertEquals(3, d.stage);
        // riseStart is the game time plus 80; after 79 ticks the title is shown but no rise sound,
        // and the 80th tick brings it.
        assertEquals(ow.m_46467_() + 80, d.riseStart);
        Hatch.heal(game, 79);
        assertTrue(Minecraft.OUTPUT.contains("[title] KORKU PİRAMİDİ"));
        assertFalse(Minecraft.OUTPUT.contains("[sound] melsaza:fearamid_rise"));
        Hatch.heal(game, 1);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:fearamid_rise"));
        // After 840 ticks in total the pyramid is still unbuilt; up to 200 more single ticks may
        // pass before the test fails.
        Hatch.heal(game, 760);
        assertFalse(d.fearamidBuilt);
        for (int i = 0; i < 200 && !d.fearamidBuilt; i++) Hatch.heal(game, 1);
        assertTrue(d.fearamidBuilt);
        assertTrue(Minecraft.OUTPUT.stream().anyMatch(l -> l.startsWith("[chat] Korku Piramidi yarığın altında")));
        BlockPos c = d.fearamid;
        // The block at base height, 10 blocks toward +Z from the centre, must not be air, since
        // the player is placed right on top of it.
        assertFalse(ow.m_8055_(new BlockPos(c.m_123341_(), d.fearamidBaseY, c.m_123343_() + 10)).m_60795_(), "no floor");

        // The arena is the centre block grown by 40 in every direction; no Bill may be inside
        // before anyone enters.
        AABB arena = new AABB(c).m_82400_(40);
        assertTrue(ow.m_45976_(BillCipherEntity.class, arena).isEmpty());
        game.input("!tp " + (c.m_123341_() + 0.5) + " " + (d.fearamidBaseY + 1) + " " + (c.m_123343_() + 10.5));
        // Up to 10 ticks are allowed for standing inside to move stage 3 to 4.
        for (int i = 0; i < 10 && d.stage == 3; i++) Hatch.heal(game, 1);
        assertEquals(4, d.stage);
        assertTrue(Minecraft.OUTPUT.contains("[title] BILL CIPHER"));
        Minecraft.OUTPUT.clear();
        Hatch.heal(game, 219);
        assertFalse(Minecraft.OUTPUT.contains("[sound] melsaza:ford_radio"));
        Hatch.heal(game, 1); // Ford's advice 220 ticks into the fight
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:ford_radio"));
        List<BillCipherEntity> bills = ow.m_45976_(BillCipherEntity.class, arena);
        assertEquals(1, bills.size());
        // The single Bill in the arena must be the one whose UUID WeirdData holds.
        assertEquals(d.billId, bills.get(0).m_20148_());

        bills.get(0).m_146870_();
        game.input("!tp 0.5 64 0.5"); // nobody inside: Bill stays away
        // With the player back at the origin for 150 ticks, no Bill reappears in the arena.
        Hatch.heal(game, 150);
        assertTrue(ow.m_45976_(BillCipherEntity.class, arena).isEmpty());
        game.input("!tp " + (c.m_123341_() + 0.5) + " " + (d.fearamidBaseY + 1) + " " + (c.m_123343_() + 10.5));
        int gone = 0;
        // Counts ticks after re-entry until a Bill shows up, capped at 200; the count must fall
        // between 101 and 120.
        while (gone < 200 && ow.m_45976_(BillCipherEntity.class, arena).isEmpty()) { Hatch.heal(game, 1); gone++; }
        assertTrue(gone > 100 && gone <= 120, "Bill came back after " + gone + " ticks");
        assertTrue(ClientState.speech.startsWith("Geri mi döndün?"), ClientState.speech);
    }
}
