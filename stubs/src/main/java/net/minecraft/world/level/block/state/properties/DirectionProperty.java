// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Collection<Direction> values) { super(name, Direction.class, values); }

    /** Own: a direction property over the given directions, in that order. */
    public static DirectionProperty of(String name, Direction... values) { return new DirectionProperty(name, Arrays.asList(values)); }
}
