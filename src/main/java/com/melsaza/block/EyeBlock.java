/*
 * A plain block that Corruption places by its default state; it adds nothing to Block.
 */
package com.melsaza.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class EyeBlock extends Block {
    public EyeBlock(BlockBehaviour.Properties props) {
        super(props);
    }
}
