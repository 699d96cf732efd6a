// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/**
 * Unlike Minecraft's packet, this stub has no network buffer form.
 */
public class ClientboundSetSubtitleTextPacket implements Packet<ClientGamePacketListener> {
    private final Component text;

    public ClientboundSetSubtitleTextPacket(Component text) { this.text = text; }

    /** Own: the subtitle. */
    public Component getText() { return text; }
    @Override public void m_5797_(ClientGamePacketListener l) { l.handleSetSubtitleText(this); }
    @Override public String toString() { return "SetSubtitleText[" + text.getString() + "]"; }
}
