// Stand-in for Brigadier (com.mojang.brigadier), written for this mod.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A string argument: one word. */
public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() { }

    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String value = reader.readUnquotedString();
        // An empty word throws here; Brigadier's word() returns the empty string without this
        // check.
        if (value.isEmpty()) throw new CommandSyntaxException("Expected a string at position " + reader.getCursor());
        return value;
    }
}
