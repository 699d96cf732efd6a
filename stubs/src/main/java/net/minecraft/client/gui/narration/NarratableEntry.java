// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.gui.narration;

/** Something the narrator could read; the stand-in reads nothing aloud. */
public interface NarratableEntry {
}
