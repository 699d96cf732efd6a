// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that can be a baby. */
public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** Real isBaby. */
    public boolean m_6162_() { return age < 0; }

    @Override
    public float m_6134_() { return m_6162_() ? 0.5F : 1.0F; }
}
