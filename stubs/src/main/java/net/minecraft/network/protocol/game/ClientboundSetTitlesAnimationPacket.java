// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Title timing in ticks. */
public class ClientboundSetTitlesAnimationPacket implements Packet<ClientGamePacketListener> {
    private final int fadeIn, stay, fadeOut;

    public ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) { this.fadeIn = fadeIn; this.stay = stay; this.fadeOut = fadeOut; }

    /** The stand-in client does not time titles. */
    @Override public void m_5797_(ClientGamePacketListener l) {}
    @Override public String toString() { return "SetTitlesAnimation[" + fadeIn + ", " + stay + ", " + fadeOut + "]"; }
}
