// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names; each registers itself under minecraft:<path>. */
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42000_ = register("torch", new Item(new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new Item(new Item.Properties().m_41503_(250)));
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41503_(384)));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final Item f_42469_ = register("iron_chestplate", new Item(new Item.Properties().m_41503_(240)));
    public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties()));
    public static final Item f_42615_ = register("written_book", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties().m_41503_(336)));
    /** Stand-in: the player's way to bring an animal into the flat world (giants, job 27). */
    public static final Item cowSpawnEgg = register("cow_spawn_egg",
            new SpawnEggItem(net.minecraft.world.entity.EntityType.cow, 0x443626, 0xA1A1A1, new Item.Properties()));
    /** Stand-in: the player's way to bring a hostile into the flat world (corruption, job 11). */
    public static final Item zombieSpawnEgg = register("zombie_spawn_egg",
            new SpawnEggItem(net.minecraft.world.entity.EntityType.zombie, 0x00AFAF, 0x799C65, new Item.Properties()));

    /** Stand-in: the player's way to bring a villager into the flat world (petrified villagers, jobs 11 and 13). */
    public static final Item villagerSpawnEgg = register("villager_spawn_egg",
            new SpawnEggItem(net.minecraft.world.entity.EntityType.f_20492_, 0x563C33, 0xBD8B72, new Item.Properties()));

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }

    private Items() {}
}
