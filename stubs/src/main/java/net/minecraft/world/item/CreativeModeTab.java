// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** A creative tab: title, icon and a generator that lists its items. */
public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> iconSupplier;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        this.title = b.title;
        this.iconSupplier = b.icon;
        this.generator = b.generator;
    }

    /** Forge: a builder for a tab placed after the vanilla ones. */
    public static Builder builder() { return new Builder(); }

    // ---- own ----
    public Component title() { return title; }

    public ItemStack icon() { return iconSupplier.get(); }

    /** Runs the display-items generator and returns what it listed, in order. */
    public List<ItemStack> contents() {
        List<ItemStack> out = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(), (stack, visibility) -> out.add(stack));
        return out;
    }

    public static class Builder {
        private Component title = Component.m_237113_("");
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (params, out) -> {};

        public Builder m_257941_(Component title) { this.title = title; return this; }

        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }

        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output);
    }

    /** The stand-in keeps none of the real parameters (the mod's generator reads none). */
    public record ItemDisplayParameters() {}

    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void m_246326_(ItemLike item) {
            accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS }
}
