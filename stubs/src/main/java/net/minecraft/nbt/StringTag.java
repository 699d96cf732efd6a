// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String s) { this.data = s; }
    /** valueOf */
    public static StringTag m_129297_(String s) { return new StringTag(s); }

    @Override public byte m_7060_() { return 8; }
    @Override public Tag m_6426_() { return this; }
    public String m_7916_() { return data; }
    /**
     * Adds double quotes without escaping, unlike the game's escaped SNBT.
     */
    @Override public String toString() { return '"' + data + '"'; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
}
