// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER("master"), MUSIC("music"), BLOCKS("block"), HOSTILE("hostile"), NEUTRAL("neutral"),
    PLAYERS("player"), VOICE("voice");

    private final String name;

    SoundSource(String name) { this.name = name; }

    /** getName */
    public String m_12676_() { return name; }
}
