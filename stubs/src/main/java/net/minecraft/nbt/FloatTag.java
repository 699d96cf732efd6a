// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    FloatTag(float v) { this.data = v; }
    /** valueOf */
    public static FloatTag m_128566_(float v) { return new FloatTag(v); }

    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 5; }
    @Override public Tag m_6426_() { return this; }
}
