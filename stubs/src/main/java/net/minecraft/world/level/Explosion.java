// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** One explosion: where, how big, who caused it and which entities it hit. */
public class Explosion {
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final List<Entity> hit = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius;
    }

    /** getDirectSourceEntity */
    public Entity getDirectSourceEntity() { return source; }
    public Vec3 center() { return new Vec3(x, y, z); }
    public float radius() { return radius; }
    /** Own: the entities it hurt. */
    public List<Entity> hitEntities() { return hit; }
}
