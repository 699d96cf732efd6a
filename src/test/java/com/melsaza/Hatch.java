package com.melsaza;

import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/** What the player does in the monster tests: hatch a mob from its egg, and turn toward a target. */
final class Hatch {
    /** Stands just before (x, z) looking down, uses the egg there, and steps back to (x, 0.5). */
    static Mob egg(Main game, String egg, double x, double z) {
        game.input("!tp " + x + " 64 " + (z - 1) + " 0 60");
        game.input("!hold " + (egg.contains(":") ? egg : "melsaza:" + egg + "_spawn_egg"));
        game.input("!use");
        game.input("!tp " + x + " 64 0.5 0 0");
        List<Mob> found = game.server.m_129783_().m_6443_(Mob.class, new AABB(x - 1, 63, z - 1, x + 1, 66, z + 1), e -> true);
        if (found.size() != 1) throw new AssertionError(egg + " hatched " + found);
        return found.get(0);
    }

    /** Teleports the player to (x, y, z) facing the middle of the target. */
    static void aim(Main game, double x, double y, double z, Entity target) {
        double dx = target.m_20185_() - x, dz = target.m_20189_() - z;
        double dy = target.m_20186_() + target.m_20206_() / 2 - y - game.player.m_20192_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        game.input("!tp " + x + " " + y + " " + z + " " + yaw + " " + pitch);
    }

    private Hatch() {}
}
