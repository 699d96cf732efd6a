// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.util;

/** One laid-out line of text (the stand-in keeps the text). */
public interface FormattedCharSequence {
    /** Own: the characters of this line. */
    String text();

    /** Own: a line of text. */
    static FormattedCharSequence of(String text) {
        return new FormattedCharSequence() {
            public String text() { return text; }
            public String toString() { return text; }
        };
    }
}
