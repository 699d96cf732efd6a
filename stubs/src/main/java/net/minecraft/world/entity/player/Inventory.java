// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A player's inventory: 36 main slots (0..8 the hotbar), 4 armor slots (feet, legs, chest, head)
 * and the offhand. As a container, slots 36..39 are the armor and 40 the offhand.
 */
public class Inventory {
    private static final int MAIN_SIZE = 36;

    public final Player f_35978_;
    public int f_35977_;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(MAIN_SIZE, ItemStack.f_41583_));
    private final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    private ItemStack offhand = ItemStack.f_41583_;

    public Inventory(Player player) { this.f_35978_ = player; }

    /** The stack in the selected hotbar slot. */
    public ItemStack m_36056_() { return items.get(f_35977_); }

    public int m_6643_() { return MAIN_SIZE + 5; }

    public ItemStack m_8020_(int slot) {
        if (slot < MAIN_SIZE) return items.get(slot);
        if (slot < MAIN_SIZE + 4) return armor.get(slot - MAIN_SIZE);
        return offhand;
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot < MAIN_SIZE) items.set(slot, stack);
        else if (slot < MAIN_SIZE + 4) armor.set(slot - MAIN_SIZE, stack);
        else offhand = stack;
    }

    /** Armor slot 0 = feet .. 3 = head. */
    public ItemStack m_36052_(int slot) { return armor.get(slot); }

    /**
     * Puts the stack in: first on top of equal stacks with room, then into the first empty main
     * slot. The given stack shrinks by what went in; true if anything went in.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            ItemStack s = items.get(i);
            if (!s.m_41619_() && ItemStack.sameItemSameTags(s, stack) && s.m_41613_() < s.m_41741_()) {
                int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                int move = Math.min(stack.m_41613_(), stack.m_41741_());
                ItemStack put = stack.m_41777_();
                put.m_41764_(move);
                items.set(i, put);
                stack.m_41774_(move);
            }
        }
        return stack.m_41613_() < before;
    }

    /** True if any slot holds the same item with the same tag. */
    public boolean m_36063_(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack s = m_8020_(i);
            if (!s.m_41619_() && ItemStack.sameItemSameTags(s, stack)) return true;
        }
        return false;
    }

    /** Own: make this inventory a copy of another (the client twin follows the server's). */
    public void copyFrom(Inventory other) {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i).m_41777_());
        f_35977_ = other.f_35977_;
    }

    /** Own: the per-tick work of the inventory: worn armor gets Forge's onArmorTick. */
    public void tick() {
        for (ItemStack s : new ArrayList<>(armor)) {
            if (!s.m_41619_()) s.onArmorTick(f_35978_.m_9236_(), f_35978_);
        }
    }
}
