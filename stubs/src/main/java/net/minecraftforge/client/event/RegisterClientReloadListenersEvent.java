// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event collecting client reload listeners; ClientModLoading runs them once. */
public class RegisterClientReloadListenersEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    /** Own: posted by ClientModLoading. */
    public RegisterClientReloadListenersEvent() {
    }

    public void registerReloadListener(PreparableReloadListener reloadListener) {
        listeners.add(reloadListener);
    }

    /** Own: the listeners registered. */
    public List<PreparableReloadListener> listeners() {
        return List.copyOf(listeners);
    }
}
