// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
// The Forge hooks the mod overrides (onArmorTick, getArmorTexture, initializeClient) sit here
// directly instead of on IForgeItem.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() { return this; }

    /** Right-click in the air. By default nothing happens. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** Right-click on a block. By default nothing happens. */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    /** Enchantment glint; this stand-in has no enchantments. */
    public boolean m_5812_(ItemStack stack) { return false; }

    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; }

    /** Forge: called each tick for a worn armor stack. */
    public void onArmorTick(ItemStack stack, Level level, Player player) {}

    /** Forge: texture for the worn armor model; null = the material's default. */
    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }

    /** Forge: hands the client extensions (custom armor model ...) to the client. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    // ---- own accessors ----
    public int maxStackSize() { return maxStackSize; }

    public int maxDamage() { return maxDamage; }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** Stack size and durability are kept; rarity and fire resistance are not. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties m_41487_(int max) {
            this.maxStackSize = max;
            return this;
        }

        /** Durability; a damageable item stacks to one. */
        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            return this;
        }

        public Properties m_41486_() {
            return this;
        }
    }
}
