/*
 * Chants the summoning words at a placed statue and checks the particles the client spawns. Blue
 * flames from the mod's provider glow, rise and expire within a window, and motes appear when Bill
 * takes colour. live() filters the engine's live particles by class, while made() counts how many
 * each provider created, so comparing the two shows whether any particle has expired.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.client.WeirdParticles;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.client.particle.Particle;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 37: blue flames and weird motes come from the mod's providers, glow and expire. */
class ParticlesTest {
    private static final ResourceLocation MOTE = WeirdMod.id("weird_mote"), FLAME = WeirdMod.id("blue_flame");
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    private List<Particle> live(Class<?> kind) {
        return game.mc.particleEngine.particles().stream().filter(kind::isInstance).toList();
    }

    @Test
    void summoningSpiralsBlueFlamesThenReleasesMotes() {
        game.input("/melsaza statue_here");
        game.tick(20);
        // The whole chant arrives in one chat input.
        game.input("triangulum entangulum me lumen vocavi veni domus ventium ventium ventium");
        game.tick(2);
        List<Particle> flames = live(WeirdParticles.BlueFlame.class);
        // Two ticks in, every flame the provider made is still alive.
        assertEquals(game.mc.particleEngine.made().get(FLAME), flames.size());
        assertTrue(flames.size() > 75, "" + flames.size());              // the last word's burst and the spiral
        assertEquals(40, game.mc.particleEngine.made().get(MOTE));
        Particle flame = flames.get(0);
        double y = flame.y();
        assertEquals(0xF000F0, flame.light(0f));
        // Lifetimes fall between 14 and 25 ticks.
        assertTrue(flame.lifetime() >= 14 && flame.lifetime() < 26);
        game.tick(1);
        // One tick later the same flame has risen.
        assertTrue(flame.y() > y);

        while (game.mc.particleEngine.made().get(MOTE) == 40 && game.mc.f_91073_.m_46467_() < 400) game.tick(1);
        // The colour burst adds 80 motes to the first 40.
        assertEquals(120, game.mc.particleEngine.made().get(MOTE));    // Bill takes colour in a cloud of motes
        List<Particle> motes = live(WeirdParticles.Mote.class);
        assertEquals(80, motes.size());
        assertEquals(List.of(), live(WeirdParticles.BlueFlame.class));  // the spiral ended at the burst
        // At least four vertices per live mote, 4 × 80 = 320, are drawn in the translucent
        // particle sheet.
        assertTrue(game.mc.frame().vertices("particle_sheet_translucent") >= 4 * 80);
        assertTrue(motes.stream().allMatch(p -> p.lifetime() >= 40 && p.lifetime() < 90));
        // Ninety ticks is longer than the longest mote lifetime of 89, so none should still report
        // m_107276_.
        game.tick(90);
        assertTrue(motes.stream().noneMatch(Particle::m_107276_));
    }
}
