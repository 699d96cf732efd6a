// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block;

/** Block sound groups; the stand-in plays no block sounds, so a group is only its constant. */
public class SoundType {
    public static final SoundType f_56740_ = new SoundType();
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56750_ = new SoundType();
    public static final SoundType f_154654_ = new SoundType();
    public static final SoundType f_154677_ = new SoundType();
    public static final SoundType f_154678_ = new SoundType();

    private SoundType() { }
}
