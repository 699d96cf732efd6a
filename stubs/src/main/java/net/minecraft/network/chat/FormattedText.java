// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.chat;

/** Text that can be laid out; Component is one. */
public interface FormattedText {
    /** The plain characters. */
    String getString();
}
