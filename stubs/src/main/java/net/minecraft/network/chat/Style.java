// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Immutable text style: colour and the format flags (null = inherit). */
public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null);
    private final ChatFormatting color;
    private final Boolean bold, italic, underlined;

    private Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined) {
        this.color = color; this.bold = bold; this.italic = italic; this.underlined = underlined;
    }

    public boolean m_131154_() { return bold == Boolean.TRUE; }
    public boolean m_131161_() { return italic == Boolean.TRUE; }
    /** Own: the colour, or null. */
    public ChatFormatting colorValue() { return color; }

    public Style m_131136_(Boolean b) { return new Style(color, b, italic, underlined); }
    public Style m_131155_(Boolean b) { return new Style(color, bold, b, underlined); }
    public Style m_131162_(Boolean b) { return new Style(color, bold, italic, b); }
    public Style m_131140_(ChatFormatting f) {
        return switch (f) {
            case BOLD -> m_131136_(true);
            case ITALIC -> m_131155_(true);
            case UNDERLINE -> m_131162_(true);
            default -> new Style(f, bold, italic, underlined);
        };
    }
    public Style m_131152_(ChatFormatting... fs) {
        Style s = this;
        for (ChatFormatting f : fs) s = s.m_131140_(f);
        return s;
    }
    /** applyTo: this style with unset parts taken from the parent. */
    public Style m_131146_(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && java.util.Objects.equals(color, s.color) && java.util.Objects.equals(bold, s.bold)
                && java.util.Objects.equals(italic, s.italic) && java.util.Objects.equals(underlined, s.underlined);
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined); }
    @Override public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}";
    }
}
