// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;

/** Now and then (1 in 100 ticks) walks to a random dry surface spot within 8 blocks. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    protected final double f_25729_;
    private double wantedX, wantedY, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.f_25725_ = mob;
        this.f_25729_ = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Minecraft's default interval is 120, and it picks a land spot up to 10 blocks across and
        // 7 vertically, not a heightmap spot within 8.
        if (f_25725_.m_217043_().m_188503_(100) != 0) return false;
        int x = f_25725_.m_20183_().m_123341_() + f_25725_.m_217043_().m_188503_(17) - 8;
        int z = f_25725_.m_20183_().m_123343_() + f_25725_.m_217043_().m_188503_(17) - 8;
        BlockPos top = f_25725_.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
        if (!f_25725_.m_9236_().m_6425_(top.m_7495_()).m_76178_()) return false;
        wantedX = x + 0.5; wantedY = top.m_123342_(); wantedZ = z + 0.5;
        return true;
    }

    @Override
    public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() { f_25725_.m_21573_().m_26519_(wantedX, wantedY, wantedZ, f_25729_); }

    @Override
    public void m_8041_() { f_25725_.m_21573_().m_26573_(); }
}
