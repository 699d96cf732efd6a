/*
 * Checks that the mod registers its content. It counts keys per registry, looks up the creative
 * tab, checks default attributes for ten entity types and looks for a melsaza command root. It
 * then checks that the tab lists every registered item in registry order, with journal_3 as its
 * icon. Each test builds its own seeded Main and quits it afterwards.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.registry.ModEntities;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the mod loads through the stand-in FML (its channel's messages: ClientStateTest, ScreensTest), and its creative tab. */
class LoadingTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    /**
     * Counts the keys whose m_135827_() equals "melsaza". Because the assertions below use exact
     * counts, adding or removing any block, item, sound or other entry means these numbers must
     * change.
     */
    private static long ours(IForgeRegistry<?> r) {
        return r.getKeys().stream().filter(k -> k.m_135827_().equals("melsaza")).count();
    }

    @Test
    void modRegistersEverythingUnderItsNamespace() {
        assertEquals(8, ours(ForgeRegistries.BLOCKS));
        assertEquals(22, ours(ForgeRegistries.ITEMS));
        assertEquals(12, ours(ForgeRegistries.ENTITY_TYPES));
        assertEquals(1, ours(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(53, ours(ForgeRegistries.SOUND_EVENTS));
        assertEquals(2, ours(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(1, ours(ForgeRegistries.MOB_EFFECTS));
        // The tab is looked up by WeirdMod.id("main") in the registry for Registries.f_279569_.
        assertNotNull(ForgeRegistries.registryFor(Registries.f_279569_).getValue(WeirdMod.id("main")));
        // Ten of the twelve entity types must have a supplier in DefaultAttributes. The type's id
        // is the failure message.
        for (var type : List.of(ModEntities.BILL, ModEntities.EYE_BAT, ModEntities.TEETH, ModEntities.EIGHT_BALL,
                ModEntities.PYRONICA, ModEntities.KRYPTOS, ModEntities.KEYHOLE, ModEntities.HECTORGON,
                ModEntities.PACIFIRE, ModEntities.XANTHAR))
            assertTrue(DefaultAttributes.SUPPLIERS.containsKey(type.get()), type.getId().toString());
        // The server's command tree must have a child named melsaza under its root.
        assertNotNull(game.server.m_129892_().m_82094_().getRoot().getChild("melsaza"));
    }

    @Test
    void creativeTabListsEveryItemInOrderWithTheJournalIcon() {
        CreativeModeTab tab = ForgeRegistries.registryFor(Registries.f_279569_).getValue(WeirdMod.id("main"));
        // Maps each stack in the tab to the registry key of its item.
        List<ResourceLocation> shown = tab.contents().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_())).toList();
        List<ResourceLocation> registered = ForgeRegistries.ITEMS.getKeys().stream()
                .filter(k -> k.m_135827_().equals("melsaza")).toList();
        // List equality checks order as well as membership, so the tab must follow registration
        // order and hold nothing else.
        assertEquals(registered, shown);
        assertEquals(WeirdMod.id("journal_3"), ForgeRegistries.ITEMS.getKey(tab.icon().m_41720_()));
        // The tab's text summary must report the same 22 items counted in the registry.
        assertTrue(game.tab().contains("(22 items)"));
    }
}
