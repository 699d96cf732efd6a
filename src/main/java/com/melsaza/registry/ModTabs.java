/*
 * Registers one creative tab whose title, icon and contents are supplied lazily, so the items they
 * read from ModItems already exist when the tab is built.
 */
package com.melsaza.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModTabs {

    /**
     * The lambda taking params and out walks ModItems.REG.getEntries(), so every item added there
     * appears in the tab in registration order with no change here.
     */
    public static final DeferredRegister<CreativeModeTab> REG =
        DeferredRegister.create(Registries.f_279569_, "melsaza");

    // Tab listing every item registered by the mod
    public static final RegistryObject<CreativeModeTab> MAIN = REG.register("main",
        () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.melsaza"))
            .m_257737_(() -> new ItemStack(ModItems.JOURNAL.get()))
            .m_257501_((params, out) -> ModItems.REG.getEntries().forEach(i -> out.m_246326_(i.get())))
            .m_257652_());

    private ModTabs() {}
}
