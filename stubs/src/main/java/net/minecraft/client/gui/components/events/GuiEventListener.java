// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.gui.components.events;

/** Something on a screen that takes input; the stand-in's input is a button press by label. */
public interface GuiEventListener {
}
