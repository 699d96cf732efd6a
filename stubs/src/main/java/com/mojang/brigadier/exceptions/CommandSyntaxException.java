// Stand-in for Brigadier (com.mojang.brigadier), written for this mod.
package com.mojang.brigadier.exceptions;

/** Thrown when a command line names an unknown word, is incomplete, or its source is refused. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
