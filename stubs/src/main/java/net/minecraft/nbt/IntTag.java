// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    IntTag(int v) { this.data = v; }
    /** valueOf */
    public static IntTag m_128679_(int v) { return new IntTag(v); }

    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 3; }
    @Override public Tag m_6426_() { return this; }
}
