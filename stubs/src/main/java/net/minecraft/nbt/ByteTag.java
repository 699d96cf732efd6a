// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    ByteTag(byte v) { this.data = v; }
    /** valueOf */
    public static ByteTag m_128266_(byte v) { return new ByteTag(v); }

    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 1; }
    @Override public Tag m_6426_() { return this; }
}
