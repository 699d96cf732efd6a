// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/** The integrated server: one overworld, its players, commands and the tick loop. */
public class MinecraftServer extends BlockableEventLoop<TickTask> {
    private static MinecraftServer current;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer(long seed) {
        super("Server");
        current = this;
        overworld = new ServerLevel(this, seed);
    }

    /** Own: the running server (null before one is made). */
    public static MinecraftServer current() { return current; }

    /** Own: posts RegisterCommandsEvent with this server's dispatcher. */
    public void start() { MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_())); }

    /** Own: a player joins at spawn with op level 4 and a connection to the client (or none). */
    public ServerPlayer login(String name, Minecraft client) {
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, name);
        ServerPlayer p = new ServerPlayer(this, overworld, profile);
        p.setPermissionLevel(4);
        BlockPos spawn = overworld.m_220360_();
        p.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        p.f_8906_ = new ServerGamePacketListenerImpl(this, p, client);
        playerList.add(p);
        overworld.addPlayer(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        if (client != null) client.joinWorld(p);
        return p;
    }

    /** Own: one server tick, then the packets to the clients, then one client tick. */
    public void runTick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tickLevel();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        runAllTasks();
        for (ServerPlayer p : List.copyOf(playerList.m_11314_())) if (p.f_8906_ != null) p.f_8906_.flush();
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) mc.m_91398_();
    }

    /** Own: posts ServerStoppingEvent. */
    public void stop() { MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this)); }

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }
    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }
    /** getCommands */
    public Commands m_129892_() { return commands; }
    /** getTickCount */
    public int m_129921_() { return tickCount; }

    @Override protected TickTask m_6681_(Runnable r) { return new TickTask(tickCount, r); }
}
