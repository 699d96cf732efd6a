// Stand-in for Brigadier (com.mojang.brigadier), written for this mod.
package com.mojang.brigadier;

/** A command line with the source it is parsed for; the dispatcher walks it on demand. */
public class ParseResults<S> {
    private final String input;
    private final S source;

    public ParseResults(String input, S source) {
        this.input = input;
        this.source = source;
    }

    public String getInput() { return input; }
    public S getSource() { return source; }
}
