// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network;

/** Something that handles packets of one protocol side. */
public interface PacketListener {
}
