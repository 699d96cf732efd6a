/*
 * Steps through the stage 2 intro tick by tick, from setting the weird stage, and checks that each
 * event lands on its exact tick. The rift opens 70 ticks after the command, with a title, sounds,
 * music and camera shake. Sky Bill and story-tagged eye bats follow 230 ticks later. The intro
 * ends with the MELSAZA title and Bill gone, and the radio call comes 140 ticks after that title.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.ClientState;
import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.EyeBatEntity;
import com.melsaza.story.WeirdData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 9: the stage 2 intro, from the rift opening to Ford's first radio call. */
class StoryIntroTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void riftOpensSkyBillSpeaksAndFordRadiosAfterTheMelsazaTitle() {
        Minecraft.OUTPUT.clear();
        ServerLevel ow = game.server.m_129783_();
        game.input("/melsaza stage weird");
        WeirdData d = WeirdData.get(ow);
        long open = d.riftOpen;
        // riftOpen is set 70 ticks ahead, and the 69 + 1 tick split below shows the title lands on
        // that tick, not one early.
        assertEquals(ow.m_46467_() + 70, open);
        // Sky Bill and the bats are searched within 120 blocks of the rift position.
        AABB sky = new AABB(d.rift).m_82400_(120);

        game.tick(69);
        assertFalse(Minecraft.OUTPUT.contains("[title] YARIK AÇILIYOR"));
        game.tick(1);
        assertTrue(Minecraft.OUTPUT.contains("[title] YARIK AÇILIYOR"), Minecraft.OUTPUT.toString());
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:rift_open"));
        assertTrue(Minecraft.OUTPUT.contains("[music] play melsaza:rift_theme"));
        assertTrue(ClientState.shakeTicks > 0);

        // 229 + 1 ticks put Bill's arrival 230 ticks after the rift opens, 300 after the command.
        game.tick(229);
        assertTrue(ow.m_45976_(BillCipherEntity.class, sky).isEmpty());
        game.tick(1);
        assertEquals(1, ow.m_45976_(BillCipherEntity.class, sky).size());
        var bats = ow.m_45976_(EyeBatEntity.class, sky);
        assertFalse(bats.isEmpty());
        assertTrue(bats.get(0).getPersistentData().m_128471_("wm_story"));

        while (!Minecraft.OUTPUT.contains("[title] MELSAZA") && ow.m_46467_() <= open + 1630) game.tick(1);
        assertTrue(Minecraft.OUTPUT.contains("[title] MELSAZA"), "intro never ended");
        assertTrue(d.introDone);
        assertTrue(ow.m_45976_(BillCipherEntity.class, sky).isEmpty(), "sky Bill stays after the intro");

        // Clearing at the title times the radio from it: 139 ticks bring no call, and the 140th
        // brings it.
        Minecraft.OUTPUT.clear();
        game.tick(139);
        assertFalse(Minecraft.OUTPUT.contains("[sound] melsaza:ford_radio"));
        game.tick(1);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:ford_radio"), Minecraft.OUTPUT.toString());
        // Speaker 2 is set along with the radio line.
        assertEquals(2, ClientState.speaker);
        assertTrue(ClientState.speech.contains("Stanford Pines"), ClientState.speech);
    }
}
