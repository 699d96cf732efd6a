// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.tags;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A named tag of a registry. The stand-in has no data packs: the vanilla content that belongs to a
 * tag adds itself with own add(...), and membership is asked with own contains(...).
 */
public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<T> members = new LinkedHashSet<>();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry; this.location = location;
    }

    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** location (record component) */
    public ResourceLocation f_203868_() { return location; }
    /** Own: put values in this tag. */
    @SafeVarargs public final TagKey<T> add(T... values) { Collections.addAll(members, values); return this; }
    /** Own: membership. */
    public boolean contains(T value) { return members.contains(value); }
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
