// Stand-in for Brigadier (com.mojang.brigadier), written for this mod.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A string argument: one word, a word or quoted phrase, or the rest of the line. */
public class StringArgumentType implements ArgumentType<String> {
    private enum Kind { WORD, QUOTABLE, GREEDY }

    private final Kind kind;

    private StringArgumentType(Kind kind) { this.kind = kind; }

    public static StringArgumentType word() { return new StringArgumentType(Kind.WORD); }
    public static StringArgumentType string() { return new StringArgumentType(Kind.QUOTABLE); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String value;
        switch (kind) {
            case GREEDY -> { value = reader.getRemaining(); reader.setCursor(reader.getString().length()); }
            case QUOTABLE -> value = reader.readString();
            default -> value = reader.readUnquotedString();
        }
        if (value.isEmpty()) throw new CommandSyntaxException("Expected a string at position " + reader.getCursor());
        return value;
    }
}
