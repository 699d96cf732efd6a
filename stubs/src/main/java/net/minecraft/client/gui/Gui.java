// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The in-game HUD. The stand-in draws only the registered overlays (see ForgeGui). */
public class Gui {
    /** Own: the client. */
    protected final Minecraft minecraft;

    /** Own: the HUD of this client. */
    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }
}
