// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network;

/** The network connection; in the one-JVM stand-in packets go through ServerGamePacketListenerImpl, so this only types Forge's onDataPacket. */
public class Connection {
}
