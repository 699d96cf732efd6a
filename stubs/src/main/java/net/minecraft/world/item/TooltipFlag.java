// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.item;

public interface TooltipFlag {
    boolean m_7050_();

    /** The plain flag: advanced tooltips on or off. */
    record Default(boolean advanced) implements TooltipFlag {
        @Override
        public boolean m_7050_() { return advanced; }
    }
}
