package com.melsaza;

import com.melsaza.client.ClientState;
import com.melsaza.client.screen.DealScreen;
import com.mojang.blaze3d.systems.DrawLog;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

/** What the player does in the tests: hatch a mob from its egg, turn toward a target, call Bill, drink, look. */
final class Hatch {
    static final String CHANT = "triangulum entangulum me lumen vocavi veni domus ventium ventium ventium";

    /**
     * A new game on a client that starts as a new one would: the mod keeps its client state in
     * statics, which the games of earlier tests in this JVM have left behind.
     */
    static Main game() {
        ClientState.reset();
        return new Main(20230612L);
    }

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

    /** Builds the statue before the player, says the whole chant and ticks until the deal screen opens. */
    static void deal(Main game) {
        game.input("/melsaza statue_here");
        game.tick(20);
        game.input(CHANT);
        for (int i = 0; i < 150 && !(game.mc.f_91080_ instanceof DealScreen); i++) game.tick(20);
        if (!(game.mc.f_91080_ instanceof DealScreen)) throw new AssertionError("the deal screen never opened");
    }

    /** Ticks while the player drinks a potion every tick, so the monsters don't end the run. */
    static void heal(Main game, int ticks) {
        for (int i = 0; i < ticks; i++) { game.player.m_21153_(20f); game.tick(1); }
    }

    /** Ticks, then renders one frame. */
    static DrawLog.Frame frame(Main game, int ticks) {
        game.tick(ticks);
        return game.mc.frame();
    }

    private Hatch() {}
}
