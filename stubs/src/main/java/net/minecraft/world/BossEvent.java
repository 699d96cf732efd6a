// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar: name, progress 0..1 and colour (overlay and flags are not kept). */
public abstract class BossEvent {
    protected Component name;
    protected float progress;
    protected BossBarColor color;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.progress = 1.0F;
    }

    public void m_142711_(float progress) { this.progress = progress; }

    public void m_6451_(BossBarColor color) { this.color = color; }

    public BossEvent m_7003_(boolean darken) { return this; }

    public BossEvent m_7006_(boolean music) { return this; }

    public enum BossBarColor { PINK, RED, YELLOW, PURPLE }

    public enum BossBarOverlay { NOTCHED_6, NOTCHED_10 }
}
