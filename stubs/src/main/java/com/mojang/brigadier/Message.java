// Stand-in for Brigadier (com.mojang.brigadier), written for this mod.
package com.mojang.brigadier;

/** Text that a command reports; the game's Component implements it. */
public interface Message {
    String getString();
}
