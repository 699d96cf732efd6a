// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound id with its hearing range (variable: 16 blocks scaled by volume; fixed: that range). */
public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean fixedRange;

    private SoundEvent(ResourceLocation location, float range, boolean fixedRange) {
        this.location = location; this.range = range; this.fixedRange = fixedRange;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation id) { return new SoundEvent(id, 16.0F, false); }

    /** getLocation */
    public ResourceLocation m_11660_() { return location; }
    /** getRange for a volume */
    public float m_215668_(float volume) { return fixedRange ? range : (volume > 1.0F ? 16.0F * volume : 16.0F); }
    @Override public String toString() { return location.toString(); }
}
