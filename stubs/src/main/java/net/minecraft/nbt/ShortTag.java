// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;

    ShortTag(short v) { this.data = v; }
    /** Own: a short tag. */
    public static ShortTag valueOf(short v) { return new ShortTag(v); }

    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 2; }
    @Override public Tag m_6426_() { return this; }
}
