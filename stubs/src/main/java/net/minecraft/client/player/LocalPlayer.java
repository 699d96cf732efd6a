// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The client's own player: the twin of the driver's server player on the client level, with the
 * same entity id. The server is the authority: each client tick it follows the server player's
 * position, rotation, health, tick count, sneaking, effects and inventory.
 */
public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private final ServerPlayer serverPlayer;

    /** Own: the twin of this server player on the client level. */
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_20183_(), serverPlayer.m_146908_(), serverPlayer.m_36316_());
        this.serverPlayer = serverPlayer;
        m_20234_(serverPlayer.m_19879_());
        m_20084_(serverPlayer.m_20148_());
        followServer();
    }

    /** Own: copy the server player's state (what the game's player packets would bring). */
    public void followServer() {
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
        m_7678_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(),
                serverPlayer.m_146908_(), serverPlayer.m_146909_());
        m_20256_(serverPlayer.m_20184_());
        m_6853_(serverPlayer.m_20096_());
        m_20260_(serverPlayer.m_6144_());
        m_21153_(serverPlayer.m_21223_());
        f_19797_ = serverPlayer.f_19797_;
        copyEffectsFrom(serverPlayer);
        m_150109_().copyFrom(serverPlayer.m_150109_());
    }
}
