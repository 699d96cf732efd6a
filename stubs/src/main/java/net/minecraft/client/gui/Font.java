// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/**
 * A font where every character is {@link #CHAR_WIDTH} pixels wide; a formatting code
 * (section sign and one character) takes no width. Wrapping breaks at spaces and newlines.
 */
public class Font {
    /** Own: advance of one character, in GUI pixels. */
    public static final int CHAR_WIDTH = 6;

    /** width(String) */
    public int m_92895_(String text) {
        return text == null ? 0 : visibleLength(text) * CHAR_WIDTH;
    }

    /** split: wraps the text into lines no wider than maxWidth (a longer word is cut). */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String line : wrap(text.getString(), maxWidth)) {
            out.add(FormattedCharSequence.of(line));
        }
        return out;
    }

    /** Own: the wrapped lines as plain strings (formatting codes kept). Empty text gives no lines. */
    public List<String> wrap(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        if (text.isEmpty()) return lines;
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String para : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (visibleLength(candidate) <= maxChars) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) lines.add(line.toString());
                line.setLength(0);
                while (visibleLength(word) > maxChars) {
                    int cut = cutIndex(word, maxChars);
                    lines.add(word.substring(0, cut));
                    word = word.substring(cut);
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** Own: the characters of a sequence as a string. */
    public static String plain(FormattedCharSequence seq) {
        return seq.text();
    }

    /** Own: text without formatting codes. */
    public static String stripCodes(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    private static int visibleLength(String text) {
        String s = stripCodes(text);
        return s.codePointCount(0, s.length());
    }

    private static int cutIndex(String word, int maxChars) {
        int visible = 0;
        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) == '\u00a7') { i++; continue; }
            if (visible == maxChars) return i;
            if (!Character.isLowSurrogate(word.charAt(i))) visible++;
        }
        return word.length();
    }
}
