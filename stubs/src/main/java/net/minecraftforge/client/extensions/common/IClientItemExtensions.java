// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.client.extensions.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Client-side properties of an item, given by Item.initializeClient. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions the item hands out (DEFAULT if none). */
    static IClientItemExtensions of(Item item) {
        List<IClientItemExtensions> given = new ArrayList<>();
        item.initializeClient(given::add);
        return given.isEmpty() ? DEFAULT : given.get(0);
    }

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    /** The model worn armor is drawn with; the default keeps the original. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
            EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }
}
