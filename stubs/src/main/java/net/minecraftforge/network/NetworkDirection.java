// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.network;

/** Which way a play-phase message travels. */
public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
