// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.BlockState;

/** One changed block for the client's level. */
public class ClientboundBlockUpdatePacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final BlockState state;

    /**
     * Unlike Minecraft's packet, this one cannot be read from or written to a network buffer.
     */
    public ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }

    public BlockPos getPos() { return pos; }
    public BlockState getBlockState() { return state; }
    @Override public void m_5797_(ClientGamePacketListener l) { l.handleBlockUpdate(this); }
    @Override public String toString() { return "BlockUpdate[" + pos.m_123344_() + " " + state + "]"; }
}
