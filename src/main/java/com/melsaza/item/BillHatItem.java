/*
 * A helmet armor item that keeps an effect going on its wearer by reapplying it on a fixed period.
 * It draws with a fixed texture and a model taken from ClientHooks, and adds two tooltip lines.
 */
package com.melsaza.item;

import com.melsaza.client.ClientHooks;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Bill Cipher'ın şapkası. Sahibine gece görüşü verir.
 */
public class BillHatItem extends ArmorItem {

    /**
     * Material shared by every hat. Each method ignores t, so every ArmorItem.Type gets the same
     * values.
     */
    public static final ArmorMaterial MATERIAL = new ArmorMaterial() {
        @Override public int m_266425_(ArmorItem.Type t) { return 800; }
        @Override public int m_7366_(ArmorItem.Type t) { return 4; }
        @Override public int m_6646_() { return 25; }
        @Override public SoundEvent m_7344_() { return SoundEvents.f_11678_; }
        @Override public Ingredient m_6230_() { return Ingredient.f_43901_; }
        // Namespaced id string. getArmorTexture below returns its own fixed path and does not read
        // this one.
        @Override public String m_6082_() { return "melsaza:bill_hat"; }
        @Override public float m_6651_() { return 3f; }
        @Override public float m_6649_() { return 0.1f; }
    };

    public BillHatItem(Item.Properties p) {
        super(MATERIAL, ArmorItem.Type.HELMET, p);
    }

    @Override
    public void onArmorTick(ItemStack st, Level l, Player p) {
        // Runs only when l.f_46443_ is false and p.f_19797_ is a multiple of 100. Each reapply
        // sets the duration to 320, so 220 are still left at the next refresh and the effect does
        // not lapse between refreshes.
        if (!l.f_46443_ && p.f_19797_ % 100 == 0) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 320, 0, true, false, true));
        }
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack st, Entity e, EquipmentSlot slot, String type) {
        // Returns the same path for every stack, entity, slot and type, and never null despite
        // @Nullable.
        return "melsaza:textures/entity/top_hat.png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> c) {
        c.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity e, ItemStack st,
                                                          EquipmentSlot slot, HumanoidModel<?> def) {
                // Ignores every argument, including def, so every wearer gets the same
                // ClientHooks.hatModel() result.
                return ClientHooks.hatModel();
            }
        });
    }

    @Override
    public void m_7373_(ItemStack st, @Nullable Level l, List<Component> tip, TooltipFlag f) {
        // Adds two fixed lines, the first gold and italic, the second gray. The stack, level and
        // flag are not read.
        tip.add(Component.m_237113_("Rüyaların efendisinin şapkası. Hâlâ hafifçe süzülüyor.")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC));
        tip.add(Component.m_237113_("Giyene gece görüşü verir.").m_130940_(ChatFormatting.GRAY));
    }
}
