// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A block in flight: falls (0.04 per tick), and where it lands it becomes the block again. */
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_50069_.m_49966_();
    public int f_31942_;
    public boolean f_31943_ = true;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.f_20450_, level);
        this.blockState = state;
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
    }

    /** Real fall(Level, BlockPos, BlockState): lifts the block out of the world into a new falling entity. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, state);
        // This stub always leaves air; Minecraft leaves the block's fluid, such as the water of a
        // waterlogged block, and clears waterlogging on the falling state.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(e);
        return e;
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_31942_++;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        if (!m_9236_().f_46443_) {
            BlockPos pos = m_20183_();
            if (m_20096_()) {
                // This stub lands only into air; Minecraft also places the block into replaceable
                // blocks such as grass, if the state can survive there.
                if (m_9236_().m_8055_(pos).m_60795_()) {
                    m_9236_().m_7731_(pos, blockState, 3);
                } else if (f_31943_) {
                    m_19983_(new net.minecraft.world.item.ItemStack(blockState.m_60734_()));
                }
                m_146870_();
                return;
            }
            if (f_31942_ > 600 || pos.m_123342_() < -64) {
                m_146870_();
                return;
            }
        }
        m_20256_(m_20184_().m_82490_(0.98));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this, Block.m_49956_(blockState));
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        blockState = Block.m_49803_(packet.m_131509_());
    }
}
