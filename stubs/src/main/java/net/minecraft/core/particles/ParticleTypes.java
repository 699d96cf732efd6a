// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla particle types the mod uses; each registers itself under its vanilla id. */
public final class ParticleTypes {
    private ParticleTypes() { }

    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123747_ = simple("flash");
    public static final SimpleParticleType f_123748_ = simple("happy_villager");
    public static final SimpleParticleType f_123756_ = simple("large_smoke");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_123771_ = simple("witch");
    public static final SimpleParticleType f_123777_ = simple("campfire_cosy_smoke");
    public static final SimpleParticleType f_123789_ = simple("reverse_portal");
    public static final SimpleParticleType f_123796_ = simple("cloud");
    public static final SimpleParticleType f_123808_ = simple("enchanted_hit");
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    public static final SimpleParticleType f_123812_ = simple("explosion_emitter");
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_175830_ = simple("electric_spark");
    public static final SimpleParticleType f_175834_ = simple("scrape");
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>(false) { });
    public static final ParticleType<DustParticleOptions> f_123811_ = register("dust", new ParticleType<DustParticleOptions>(false) { });

    private static SimpleParticleType simple(String name) { return register(name, new SimpleParticleType(false)); }
    /**
     * Registers straight into Forge's particle registry as this class loads, while vanilla puts
     * these types in its own built-in particle registry.
     */
    private static <T extends ParticleType<?>> T register(String name, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
