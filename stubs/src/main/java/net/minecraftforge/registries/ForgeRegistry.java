// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** A registry kept in registration order, with a reverse lookup from object to id. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(String name) { this.name = name; }

    @Override
    public void register(ResourceLocation key, V value) {
        if (value == null) throw new NullPointerException("Null value for " + key + " in registry " + name);
        if (byId.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in registry " + name);
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Registry " + name + " already holds " + value + " as " + byValue.get(value) + ", not also as " + key);
        }
        byId.put(key, value);
        byValue.put(value, key);
    }

    /**
     * An unknown id gives null here even for registries with a default entry, unlike Forge, whose
     * defaulted registries return their default value instead.
     */
    @Override public V getValue(ResourceLocation key) { return byId.get(key); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }

    @Override public String toString() { return "ForgeRegistry[" + name + "]"; }
}
