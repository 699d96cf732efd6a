// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.DrawLog;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Owns the live particles of the client: the level's addParticle asks the provider registered for
 * the particle type to make one; each tick ticks them and drops the dead ones. Providers are
 * registered once (RegisterParticleProvidersEvent) and shared by every engine.
 */
public class ParticleEngine {
    /** Own: the particle atlas every sprite lives on. */
    public static final ResourceLocation ATLAS = new ResourceLocation("textures/atlas/particles.png");
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();
    private static final int MAX_PARTICLES = 16384;

    private final List<Particle> particles = new ArrayList<>();
    private final Map<ResourceLocation, Integer> made = new LinkedHashMap<>();
    private final Map<ResourceLocation, Integer> unprovided = new LinkedHashMap<>();

    /** Own: register a provider for a type. */
    public static <T extends ParticleOptions> void registerProvider(ParticleType<T> type, ParticleProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Own: register a sprite-based provider (its sprite set is never asked for a sprite here). */
    public static <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
            SpriteParticleRegistration<T> registration) {
        registerProvider(type, registration.create(new SpriteSet() { }));
    }

    /** Own (real createParticle): make the particle through its provider and keep it. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y,
            double z, double xd, double yd, double zd) {
        ParticleType<?> type = options.m_6012_();
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        ParticleProvider<T> provider = (ParticleProvider<T>) PROVIDERS.get(type);
        if (provider == null) {
            unprovided.merge(id, 1, Integer::sum);
            return null;
        }
        Particle p = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (p != null) {
            add(p);
            made.merge(id, 1, Integer::sum);
        }
        return p;
    }

    /** Own (real add). */
    public void add(Particle particle) {
        if (particles.size() >= MAX_PARTICLES) particles.remove(0);
        particles.add(particle);
    }

    /** Own: one client tick. */
    public void tick() {
        for (Particle p : new ArrayList<>(particles)) {
            if (p.m_107276_()) p.m_5989_();
        }
        particles.removeIf(p -> !p.m_107276_());
    }

    /** Own: record one quad per live particle in the frame's draw record. */
    public void render() {
        for (Particle p : particles) {
            String sheet = p.m_7556_().sheetName();
            if (sheet.equals("no_render")) continue;
            for (int i = 0; i < 4; i++) DrawLog.vertex(sheet, ATLAS);
        }
    }

    /** Own: the live particles. */
    public List<Particle> particles() {
        return List.copyOf(particles);
    }

    /** Own: how many particles were made, per type id. */
    public Map<ResourceLocation, Integer> made() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(made));
    }

    /** Own: particles asked for with no provider registered (vanilla types), per type id. */
    public Map<ResourceLocation, Integer> unprovided() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(unprovided));
    }

    /** Own: drop every particle (level change). */
    public void clear() {
        particles.clear();
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
