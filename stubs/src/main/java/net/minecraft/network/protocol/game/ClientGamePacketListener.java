// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The client's handlers for the game packets the stand-in sends (ClientPacketListener implements it). */
public interface ClientGamePacketListener extends PacketListener {
    void handleSetTitleText(ClientboundSetTitleTextPacket packet);
    void handleSetSubtitleText(ClientboundSetSubtitleTextPacket packet);
    void handleAddEntity(ClientboundAddEntityPacket packet);
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
    void handleBlockUpdate(ClientboundBlockUpdatePacket packet);
}
