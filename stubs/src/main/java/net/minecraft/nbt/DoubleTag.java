// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    DoubleTag(double v) { this.data = v; }
    /** valueOf */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }

    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 6; }
    @Override public Tag m_6426_() { return this; }
}
