// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** The plain flag: advanced tooltips on or off. */
    record Default(boolean advanced) implements TooltipFlag {}
}
