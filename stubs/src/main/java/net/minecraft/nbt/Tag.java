// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.nbt;

/** An NBT value. Ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
public interface Tag {
    /** getId */
    byte m_7060_();
    /** copy (deep) */
    Tag m_6426_();
}
