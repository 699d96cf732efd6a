// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.util;

public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
