// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/** Mod-bus event registering HUD overlays; the stand-in has no vanilla overlays to order against. */
public class RegisterGuiOverlaysEvent extends Event {

    /** Own: posted by ClientModLoading. */
    public RegisterGuiOverlaysEvent() {
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ForgeGui.addOverlay(new NamedGuiOverlay(
                new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay));
    }
}
