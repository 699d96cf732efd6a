// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data kept at one block position. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type; this.f_58858_ = pos.m_7949_(); this.blockState = state;
    }

    /** getLevel */
    public Level m_58904_() { return f_58857_; }
    /** setLevel */
    public void m_142339_(Level level) { this.f_58857_ = level; }
    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }
    /** getBlockState */
    public BlockState m_58900_() { return blockState; }
    /** setBlockState */
    public void m_155250_(BlockState s) { this.blockState = s; }
    /** getType */
    public BlockEntityType<?> m_58903_() { return type; }

    /** saveAdditional: subclasses write their fields. */
    protected void m_183515_(CompoundTag tag) { }
    /** load: subclasses read their fields. */
    public void m_142466_(CompoundTag tag) { }
    /** saveWithoutMetadata */
    public final CompoundTag m_187482_() {
        CompoundTag t = new CompoundTag();
        m_183515_(t);
        return t;
    }
    /** getUpdateTag: what the client copy receives (empty unless overridden). */
    public CompoundTag m_5995_() { return new CompoundTag(); }
    /** getUpdatePacket: null = nothing is sent. */
    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    /** setChanged: nothing to mark; the stand-in's save writes every block entity. */
    public void m_6596_() {}
    /** isRemoved */
    public boolean m_58901_() { return removed; }
    /** setRemoved */
    public void m_7651_() { removed = true; }

    /** Forge: the client copy receives a block-entity data packet; loads its tag. */
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.getTag();
        if (tag != null) m_142466_(tag);
    }
}
