/*
 * Checks that the story's saved data survives a save. It drives a seeded game into the fearamid
 * stage with one placed villager petrified and a rift set, and takes WeirdData's tag. After !save
 * it fetches WeirdData again and compares the result with that tag.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.story.WeirdData;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 14: the story's saved data survives !save (written and read back). */
class SavedDataTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void storySurvivesSaveAndReload() {
        ServerLevel ow = game.server.m_129783_();
        CorruptionTest.place(ow, EntityType.f_20492_, 1);
        game.input("/melsaza stage weird");
        while (ow.m_46467_() < 1140) Hatch.heal(game, 1); // past the weirdness wave
        game.input("/melsaza stage fearamid");
        game.tick(5);
        WeirdData d = WeirdData.get(ow);
        assertEquals(1, d.petrifiedVillagers.size());
        assertNotNull(d.rift);
        // The tag is taken before !save, so comparing it with the reloaded copy's tag catches any
        // field that is written but not read back.
        CompoundTag before = d.m_7176_(new CompoundTag());

        game.input("!save");
        WeirdData back = WeirdData.get(ow);
        // A different instance means the checks below compare a copy built after !save, not the
        // same object.
        assertNotSame(d, back);
        assertTrue(before.equals(back.m_7176_(new CompoundTag())), "saved data differs after !save");
        assertEquals(3, back.stage);
        assertEquals(d.petrifiedVillagers, back.petrifiedVillagers);
    }
}
