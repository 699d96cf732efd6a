// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

/** Forge-bus events about the client's connection to a world. */
public abstract class ClientPlayerNetworkEvent extends Event {
    protected ClientPlayerNetworkEvent(LocalPlayer player) {}

    /** The client leaves the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        /** Own: posted by Minecraft.leaveWorld. */
        public LoggingOut(LocalPlayer player) {
            super(player);
        }
    }
}
