// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.api.distmarker;

/** The physical side: the client program or a dedicated server. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
