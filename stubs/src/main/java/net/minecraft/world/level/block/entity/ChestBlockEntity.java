// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** A chest's 27 slots, saved as "Items" [{Slot, id, Count ...}]. */
public class ChestBlockEntity extends BlockEntity {
    /** Own: the vanilla chest block-entity type (registered as minecraft:chest). */
    public static final BlockEntityType<ChestBlockEntity> TYPE = register();
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    private static BlockEntityType<ChestBlockEntity> register() {
        BlockEntityType<ChestBlockEntity> t = BlockEntityType.Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_).m_58966_(null);
        ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation("minecraft", "chest"), t);
        return t;
    }

    /** getItem */
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }
    /** setItem */
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        // Caps the count at the item's own maximum stack size, whereas the game's chest caps at
        // the container limit of 64.
        if (!stack.m_41619_() && stack.m_41613_() > stack.m_41741_()) stack.m_41764_(stack.m_41741_());
        m_6596_();
    }

    /**
     * Writes only the item list, whereas the game's chest can also save a custom name or a loot
     * table.
     */
    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            CompoundTag e = new CompoundTag();
            e.m_128344_("Slot", (byte) i);
            items[i].m_41739_(e);
            list.add(e);
        }
        tag.m_128365_("Items", list);
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        java.util.Arrays.fill(items, ItemStack.f_41583_);
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            int slot = e.m_128445_("Slot") & 255;
            if (slot < items.length) items[slot] = ItemStack.m_41712_(e);
        }
    }
}
