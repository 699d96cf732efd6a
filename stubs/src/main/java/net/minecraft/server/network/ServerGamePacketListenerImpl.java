// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * One player's connection. Everything sent is recorded in {@link #sent}; for a player with a client
 * the client-side work is queued and runs, in order, on {@link #flush()} (once per server tick).
 */
public class ServerGamePacketListenerImpl {
    /** Own: the client on the other end, or null. */
    public final Minecraft client;
    /** Own: every packet and message sent to this player. */
    public final List<Object> sent = new ArrayList<>();
    private final List<Runnable> pending = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player, Minecraft client) {
        this.client = client;
    }

    /** send */
    public void m_9829_(Packet<?> packet) { deliver(packet); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Packet packet) {
        sent.add(packet);
        if (client != null) pending.add(() -> packet.m_5797_(client.m_91403_()));
    }

    /** Own: record a message; if there is a client, run onClient there at the next flush. */
    public void queue(Object message, Runnable onClient) {
        sent.add(message);
        if (client != null && onClient != null) pending.add(onClient);
    }

    /** Own: run the queued client-side work in order (work queued meanwhile runs too). */
    public void flush() {
        for (int i = 0; i < pending.size(); i++) pending.get(i).run();
        pending.clear();
    }
}
