// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml;

/** Which logical side an event comes from. */
public enum LogicalSide {
    CLIENT, SERVER
}
