// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.eventbus.api;

/** Listener order on a bus: HIGH runs first. */
public enum EventPriority {
    HIGH, NORMAL
}
