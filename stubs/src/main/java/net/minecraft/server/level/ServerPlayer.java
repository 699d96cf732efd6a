// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server.level;

import java.util.Locale;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * The server's player. What it shows or plays for its player goes through its connection, which
 * runs the printing on that player's client (or only records it when there is no client).
 */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public void m_213846_(Component message) { toClient("[chat] " + message.getString()); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        toClient((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /** Plays the sound at the player on its own client only (through the client's sound manager). */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (f_8906_ == null) return;
        Minecraft client = f_8906_.client;
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        RandomSource random = f_19796_.m_213769_();
        f_8906_.queue(String.format(Locale.ROOT, "[sound] %s %s vol=%.1f pitch=%.2f",
                sound.m_11660_(), source.m_12676_(), volume, pitch), client == null ? null : () ->
                client.m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, random, x, y, z)));
    }

    /** Moves the player (one world: the level given is the one it is in); the client twin follows. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
        m_20256_(Vec3.f_82478_);
    }

    /** A dead player stays in the world (counting its death time) until it respawns. */
    @Override
    protected void m_6153_() { ++f_20919_; }

    // ---- own ----
    public int permissionLevel() { return permissionLevel; }

    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    /**
     * Brings a dead (or living) player back at the world spawn with full health; the persistent
     * data, inventory and connection stay, as for the same player object. Posts PlayerRespawnEvent.
     */
    public void respawn() {
        this.f_20890_ = false;
        this.f_20919_ = 0;
        m_21153_(m_21233_());
        BlockPos spawn = m_284548_().m_220360_();
        m_8999_(m_284548_(), spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }

    private void toClient(String line) {
        if (f_8906_ != null) f_8906_.queue(line, () -> Minecraft.report(line));
    }
}
