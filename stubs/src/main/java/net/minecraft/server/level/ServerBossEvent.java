// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * A boss bar kept on the server with the players who see it. Every change reaches each of those
 * players' clients through their connection as one `[bossbar] ...` line.
 */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        // Unlike Minecraft, which sends the add packet only while the bar is visible, this stub
        // sends every newly added player its current progress, whatever the bar's visibility, and
        // as a text line.
        if (players.add(player)) send(player, progressLine());
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) send(player, line("removed"));
    }

    public void m_7706_() {
        for (ServerPlayer p : new ArrayList<>(players)) m_6539_(p);
    }

    @Override
    public void m_142711_(float progress) {
        boolean changed = progress != this.progress;
        super.m_142711_(progress);
        if (changed) broadcast(progressLine());
    }

    @Override
    public void m_6451_(BossBarColor color) {
        boolean changed = color != this.color;
        super.m_6451_(color);
        if (changed) broadcast(line("color " + color));
    }

    private String progressLine() {
        return line(String.format(Locale.ROOT, "%.2f", progress));
    }

    private String line(String what) {
        return "[bossbar] " + name.getString() + " " + what;
    }

    private void broadcast(String line) {
        for (ServerPlayer p : players) send(p, line);
    }

    private static void send(ServerPlayer p, String line) {
        if (p.f_8906_ != null) p.f_8906_.queue(line, () -> Minecraft.report(line));
    }
}
