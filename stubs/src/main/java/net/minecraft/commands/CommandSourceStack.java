// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Who runs a command: a player (with their op level) or the console
 * (no player, level 4). Success and failure messages are printed as {@code [command] ...} lines
 * and kept in {@link #messages}.
 */
public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    private final String name;
    /** Every message sent to this source, failures prefixed with "error: ". */
    public final List<String> messages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel, String name) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    public static CommandSourceStack forPlayer(ServerPlayer player) {
        return new CommandSourceStack(player.f_8924_, player, player.permissionLevel(), player.m_36316_().getName());
    }

    public static CommandSourceStack console(MinecraftServer server) {
        return new CommandSourceStack(server, null, 4, "Server");
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getPlayer: null for the console. */
    public ServerPlayer m_230896_() { return player; }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        report(message.get().getString());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        report("error: " + message.getString());
    }

    private void report(String text) {
        messages.add(text);
        System.out.println("[command] " + (player != null ? name + ": " : "") + text);
    }
}
