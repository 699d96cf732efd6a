// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.block.state.properties.Property;

/** A block plus one value for each of its properties. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    /** Own: made by the block's StateDefinition only. */
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    /** getBlock */
    public Block m_60734_() { return block; }
    /** is(Block) */
    public boolean m_60713_(Block b) { return block == b; }
    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block); }
    /** isAir */
    public boolean m_60795_() { return block.properties().isAir(); }
    /** canBeReplaced */
    public boolean m_247087_() { return block.properties().isReplaceable(); }
    /** hasBlockEntity */
    public boolean m_155947_() { return block instanceof EntityBlock; }
    /** getFluidState */
    public FluidState m_60819_() { return block.properties().isLiquid() ? FluidState.WATER : FluidState.EMPTY; }
    /** canOcclude */
    public boolean m_60815_() { return block.properties().canOcclude(); }
    /** isRedstoneConductor: a full solid cube. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return isSolidCube(); }

    /** Own: stops movement and rays (air, liquids and no-collision plants don't). */
    public boolean hasCollision() { return !m_60795_() && !block.properties().isLiquid() && block.properties().hasCollision(); }
    /** Own: a full opaque cube. */
    public boolean isSolidCube() { return hasCollision() && m_60815_(); }

    /** hasProperty */
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }
    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return p.m_61709_().cast(v);
    }
    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.m_6908_().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + block + ", it is not an allowed value");
        // Minecraft returns this same state when the value is unchanged and otherwise reads a
        // precomputed neighbour table. Here a copied map is always looked up through the state
        // definition, even for an unchanged value.
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, v);
        return block.m_49965_().stateFor(m);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        if (values.isEmpty()) return block.toString();
        return block + values.entrySet().stream()
                .map(e -> e.getKey().m_61708_() + "=" + ((Property) e.getKey()).m_6940_((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
