// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    /** One global table of every state made: index = state id. */
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private static final java.util.Map<BlockState, Integer> IDS_BY_STATE = new java.util.HashMap<>();
    static { Blocks.ensureLoaded(); }   // vanilla states first, so air is id 0

    private final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        m_7926_(b);
        stateDefinition = b.build(BlockState::new);
        // Each state gets its id here, as soon as its block is constructed, whether or not it is
        // registered; Minecraft instead fills its state id table from the block registry.
        for (BlockState s : stateDefinition.getPossibleStates()) {
            IDS_BY_STATE.put(s, STATE_IDS.size());
            STATE_IDS.add(s);
        }
        m_49959_(stateDefinition.any());
    }

    /** createBlockStateDefinition: subclasses add their properties. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { }
    /** registerDefaultState */
    protected final void m_49959_(BlockState s) { defaultState = s; }
    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }
    /** getStateDefinition */
    public StateDefinition<Block, BlockState> m_49965_() { return stateDefinition; }

    /** getId */
    public static int m_49956_(BlockState s) {
        if (s == null) return 0;
        Integer id = IDS_BY_STATE.get(s);
        return id == null ? -1 : id;
    }
    /** stateById (unknown ids give air) */
    public static BlockState m_49803_(int id) {
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.f_50016_.m_49966_();
    }

    /** asItem: the registered BlockItem for this block, or air. */
    @Override public Item m_5456_() {
        // This searches the item registry on every call, where Minecraft caches the block's item.
        for (Item i : ForgeRegistries.ITEMS.getValues())
            if (i instanceof BlockItem bi && bi.m_40614_() == this) return i;
        return Items.f_41852_;
    }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
