package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.story.WeirdData;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 14: the story's saved data survives !save (written and read back) and the story goes on from it. */
class SavedDataTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void storySurvivesSaveAndReloadAndGoesOnFromTheLoadedData() {
        ServerLevel ow = game.server.m_129783_();
        CorruptionTest.place(ow, EntityType.f_20492_, 1);
        game.input("/melsaza stage weird");
        while (ow.m_46467_() < 1140) { game.player.m_21153_(20f); game.tick(1); } // past the weirdness wave
        game.input("/melsaza stage fearamid");
        game.tick(5);
        WeirdData d = WeirdData.get(ow);
        assertEquals(1, d.petrifiedVillagers.size());
        assertNotNull(d.rift);
        CompoundTag before = d.m_7176_(new CompoundTag());

        game.input("!save");
        WeirdData back = WeirdData.get(ow);
        assertNotSame(d, back);
        assertTrue(before.equals(back.m_7176_(new CompoundTag())), "saved data differs after !save");
        assertEquals(3, back.stage);
        assertEquals(d.petrifiedVillagers, back.petrifiedVillagers);

        // The story works on the loaded data, and what it changes is saved again.
        BlockPos vp = back.petrifiedVillagers.get(0);
        game.input("/melsaza stage ended");
        game.input("!save");
        WeirdData again = WeirdData.get(ow);
        assertEquals(5, again.stage);
        assertEquals(back.riftClose, again.riftClose);
        for (int i = 0; i < 200 && !again.petrifiedVillagers.isEmpty(); i++) game.tick(1);
        // looked for on the tick it comes back, before it can stroll off
        assertFalse(ow.m_45976_(Villager.class, new AABB(vp).m_82400_(1)).isEmpty(), "villager not back");
        for (int i = 0; i < 200 && !again.changes.isEmpty(); i++) game.tick(1);
        assertTrue(again.changes.isEmpty());
    }
}
