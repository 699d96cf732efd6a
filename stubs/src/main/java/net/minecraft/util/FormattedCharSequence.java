// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** One laid-out line of styled text (the stand-in keeps the text and its style). */
public interface FormattedCharSequence {
    /** Own: the characters of this line. */
    String text();
    /** Own: the line's style. */
    default Style style() { return Style.f_131099_; }

    /** Own: a line of text in one style. */
    static FormattedCharSequence of(String text, Style style) {
        return new FormattedCharSequence() {
            public String text() { return text; }
            public Style style() { return style; }
            public String toString() { return text; }
        };
    }
}
