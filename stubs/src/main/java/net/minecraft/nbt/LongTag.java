// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    LongTag(long v) { this.data = v; }
    /** valueOf */
    public static LongTag m_128882_(long v) { return new LongTag(v); }

    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 4; }
    @Override public Tag m_6426_() { return this; }
}
