// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.protocol.game;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** A block entity's data for the client copy. */
public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final BlockEntityType<?> type;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) {
        this.pos = pos; this.type = type; this.tag = tag.m_128456_() ? null : tag;
    }

    /** create with a tag getter */
    public static ClientboundBlockEntityDataPacket m_195642_(BlockEntity be, Function<BlockEntity, CompoundTag> getter) {
        return new ClientboundBlockEntityDataPacket(be.m_58899_(), be.m_58903_(), getter.apply(be));
    }
    /** create from the block entity's update tag */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return m_195642_(be, BlockEntity::m_5995_); }

    public BlockPos getPos() { return pos; }
    public BlockEntityType<?> getType() { return type; }
    /** The tag (null when it was empty). */
    public CompoundTag getTag() { return tag; }

    @Override public void m_5797_(ClientGamePacketListener l) { l.handleBlockEntityData(this); }
    @Override public String toString() { return "BlockEntityData[" + pos.m_123344_() + " " + tag + "]"; }
}
