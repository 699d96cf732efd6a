// Stand-in for Brigadier (com.mojang.brigadier), written for this mod.
package com.mojang.brigadier.suggestion;

/** One proposed completion: the text that replaces the last word of the input. */
public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() { return text; }

    @Override
    public String toString() { return text; }
}
