// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Unlike the game's candle block, this stub has no waterlogged property, so its states are only
 * candle count and lit.
 */
public class CandleBlock extends Block {
    /** CANDLES 1..4 */
    public static final IntegerProperty f_152790_ = IntegerProperty.m_61631_("candles", 1, 4);
    /** LIT */
    public static final BooleanProperty f_152791_ = BooleanProperty.m_61465_("lit");

    public CandleBlock(Properties p) {
        super(p);
        m_49959_(m_49966_().m_61124_(f_152790_, 1).m_61124_(f_152791_, false));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_152790_, f_152791_); }
}
