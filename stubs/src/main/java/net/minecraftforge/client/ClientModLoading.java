// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.client;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in only: the client part of mod loading, run by the loader after common setup. */
public final class ClientModLoading {
    private ClientModLoading() {}

    /** Posts the client registration events on the mod bus; reload listeners run once. */
    public static void postEvents(IEventBus modBus) {
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterGuiOverlaysEvent());
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        modBus.post(reload);
        Minecraft mc = Minecraft.m_91087_();
        ResourceManager resources = mc != null ? mc.m_91098_() : ResourceManager.classpath();
        for (PreparableReloadListener listener : reload.listeners()) {
            listener.reloadNow(resources);
        }
    }
}
