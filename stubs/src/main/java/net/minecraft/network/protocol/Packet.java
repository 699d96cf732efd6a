// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    /** handle: calls the listener's handler for this packet. */
    void m_5797_(T listener);
}
