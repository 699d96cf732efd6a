// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.core.particles;

/** A particle kind. (The real constructor also takes a network deserializer; the stand-in needs none.) */
public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}

    @Override public String toString() {
        var key = net.minecraftforge.registries.ForgeRegistries.PARTICLE_TYPES.getKey(this);
        return key == null ? "particle@" + Integer.toHexString(hashCode()) : key.toString();
    }
}
