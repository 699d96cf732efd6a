/*
 * Holds the statue's two values: progress, the chant circle from 0 to 10, and awake, 0 while the
 * statue is intact with closed eyes, 1..100 the crack percent, above 100 burst. Both are saved
 * with the block entity, and every change is sent to the client copy that StatueRenderer reads.
 */
package com.melsaza.block;

import com.melsaza.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BillStatueBlockEntity extends BlockEntity {
    private int progress;
    private int awake;

    public BillStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BILL_STATUE.get(), pos, state);
    }

    public int getProgress() { return progress; }

    public int getAwake() { return awake; }

    public void setProgress(int progress) {
        this.progress = progress;
        changed();
    }

    public void setAwake(int awake) {
        this.awake = awake;
        changed();
    }

    /** Marks the chunk for saving and sends the block-entity data packet to the clients. */
    private void changed() {
        m_6596_();
        m_58904_().m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("progress", progress);
        tag.m_128405_("awake", awake);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        progress = tag.m_128451_("progress");
        awake = tag.m_128451_("awake");
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
