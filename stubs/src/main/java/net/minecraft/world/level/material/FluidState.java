// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.material;

/** The fluid in a block space: the stand-in knows only "none" and water. */
public final class FluidState {
    /** Own: no fluid. */
    public static final FluidState EMPTY = new FluidState(false);
    /** Own: a water source. */
    public static final FluidState WATER = new FluidState(true);
    private final boolean water;

    private FluidState(boolean water) { this.water = water; }

    /** isEmpty */
    public boolean m_76178_() { return !water; }
    /** isSource */
    public boolean m_76170_() { return water; }
    @Override public String toString() { return water ? "water" : "empty"; }
}
