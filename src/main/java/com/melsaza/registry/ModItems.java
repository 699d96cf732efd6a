/*
 * Declares the mod's items as static RegistryObjects queued on one DeferredRegister, whose
 * suppliers run during Forge's item registration rather than at class load. Plain items are built
 * inline, block items wrap ModBlocks entries through block(), and spawn eggs wrap ModEntities
 * types through egg(). Static fields initialize in textual order, so REG must stay above every
 * field that registers on it.
 */
package com.melsaza.registry;

import com.melsaza.item.BillHatItem;
import com.melsaza.item.DestabilizerItem;
import com.melsaza.item.JournalItem;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    /**
     * Nothing here exists until REG is registered with the mod event bus; calling get() on a field
     * before then throws.
     */
    public static final DeferredRegister<Item> REG = DeferredRegister.create(ForgeRegistries.ITEMS, "melsaza");

    /**
     * The string, not the field name, is the registry path, so JOURNAL becomes
     * melsaza:journal_3; registering a path twice throws during class load.
     */
    public static final RegistryObject<Item> JOURNAL = REG.register("journal_3",
        () -> new JournalItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> DESTABILIZER = REG.register("quantum_destabilizer",
        () -> new DestabilizerItem(new Item.Properties().m_41503_(320).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> BILL_HAT = REG.register("bill_hat",
        () -> new BillHatItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> WEIRDNESS_SHARD = REG.register("weirdness_shard",
        () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> WEIRD_GRASS = block(ModBlocks.WEIRD_GRASS);
    public static final RegistryObject<Item> WEIRD_STONE = block(ModBlocks.WEIRD_STONE);
    public static final RegistryObject<Item> EYE_BLOCK = block(ModBlocks.EYE_BLOCK);
    public static final RegistryObject<Item> FEARAMID_BRICKS = block(ModBlocks.FEARAMID_BRICKS);
    public static final RegistryObject<Item> FEARAMID_EYE = block(ModBlocks.FEARAMID_EYE);
    public static final RegistryObject<Item> PETRIFIED_HUMAN = block(ModBlocks.PETRIFIED_HUMAN);
    public static final RegistryObject<Item> WEIRD_CRYSTAL = block(ModBlocks.WEIRD_CRYSTAL);
    /**
     * Registered by hand because block() always uses default properties, and this item needs
     * Rarity.EPIC.
     */
    public static final RegistryObject<Item> BILL_STATUE = REG.register("bill_statue",
        () -> new BlockItem(ModBlocks.BILL_STATUE.get(), new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Paths get a _spawn_egg suffix, so bill_cipher gives bill_cipher_spawn_egg; the two ints are
     * passed unchanged to ForgeSpawnEggItem as bg and fg.
     */
    public static final RegistryObject<Item> BILL_EGG = egg("bill_cipher", ModEntities.BILL, 0xF2D21B, 0x111111);
    public static final RegistryObject<Item> EYE_BAT_EGG = egg("eye_bat", ModEntities.EYE_BAT, 0xF4EFE6, 0xB0182A);
    public static final RegistryObject<Item> TEETH_EGG = egg("teeth", ModEntities.TEETH, 0xF5F1DC, 0xD9576F);
    public static final RegistryObject<Item> EIGHT_BALL_EGG = egg("eight_ball", ModEntities.EIGHT_BALL, 0x6FA83A, 0x101010);
    public static final RegistryObject<Item> PYRONICA_EGG = egg("pyronica", ModEntities.PYRONICA, 0xFF5FB4, 0x7A1050);
    public static final RegistryObject<Item> KRYPTOS_EGG = egg("kryptos", ModEntities.KRYPTOS, 0x6FD8E8, 0x2A3F8F);
    public static final RegistryObject<Item> KEYHOLE_EGG = egg("keyhole", ModEntities.KEYHOLE, 0x3FC9B0, 0x202020);
    public static final RegistryObject<Item> HECTORGON_EGG = egg("hectorgon", ModEntities.HECTORGON, 0xD8282E, 0x1A1A1A);
    public static final RegistryObject<Item> PACIFIRE_EGG = egg("pacifire", ModEntities.PACIFIRE, 0x4B4B52, 0xFF7A1E);
    public static final RegistryObject<Item> XANTHAR_EGG = egg("xanthar", ModEntities.XANTHAR, 0xB0457A, 0x5A1F45);

    // Block item registered under the same path as its block
    private static RegistryObject<Item> block(RegistryObject<? extends Block> b) {
        // getId() is safe at class load because a RegistryObject knows its id before its value
        // exists, while b.get() waits inside the supplier until blocks are registered.
        return REG.register(b.getId().m_135815_(), () -> new BlockItem(b.get(), new Item.Properties()));
    }

    private static RegistryObject<Item> egg(String name, Supplier<? extends EntityType<? extends Mob>> type, int bg, int fg) {
        // The entity type stays a supplier, so it is looked up when the egg needs it rather than
        // when the item is constructed.
        return REG.register(name + "_spawn_egg", () -> new ForgeSpawnEggItem(type, bg, fg, new Item.Properties()));
    }

    private ModItems() {}
}
