// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The client's side of the game connection: applies the server's packets to the client state. */
public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final Connection connection = new Connection();

    /** Own: the connection of this client. */
    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public void handleSetTitleText(ClientboundSetTitleTextPacket packet) {
        Minecraft.report("[title] " + packet.getText().getString());
    }

    @Override
    public void handleSetSubtitleText(ClientboundSetSubtitleTextPacket packet) {
        Minecraft.report("[subtitle] " + packet.getText().getString());
    }

    /** The twin is made by its type on the client level and reads the packet, then joins the level. */
    @Override
    public void handleAddEntity(ClientboundAddEntityPacket packet) {
        ClientLevel level = minecraft.f_91073_;
        if (level == null) return;
        if (minecraft.f_91074_ != null && packet.m_131496_() == minecraft.f_91074_.m_19879_()) return;
        Entity e = packet.m_131508_().m_20615_(level);
        if (e == null) return;
        e.m_141965_(packet);
        level.addEntity(e);
    }

    /** Loads the client copy of the block entity (made from its type if the level has none). */
    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        ClientLevel level = minecraft.f_91073_;
        if (level == null) return;
        BlockPos pos = packet.getPos();
        BlockEntity be = level.m_7702_(pos);
        if (be == null || be.m_58903_() != packet.getType()) {
            be = packet.getType().m_155264_(pos, level.m_8055_(pos));
            if (be == null) return;
            level.putBlockEntity(be);
        }
        be.onDataPacket(connection, packet);
    }

    @Override
    public void handleBlockUpdate(ClientboundBlockUpdatePacket packet) {
        ClientLevel level = minecraft.f_91073_;
        if (level != null) level.m_7731_(packet.getPos(), packet.getBlockState(), 19);
    }
}
