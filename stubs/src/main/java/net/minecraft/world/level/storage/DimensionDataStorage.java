// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** One SavedData instance per name; the stand-in's "disk" is a map of saved tags. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, Function<CompoundTag, ? extends SavedData>> loaders = new LinkedHashMap<>();
    private final Map<String, CompoundTag> saved = new LinkedHashMap<>();

    /** computeIfAbsent: the cached instance, else loaded from the saved tag, else made new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T t = (T) cache.get(name);
        if (t == null) {
            CompoundTag tag = saved.get(name);
            t = tag != null ? load.apply(tag.m_128469_("data")) : create.get();
            cache.put(name, t);
        }
        loaders.put(name, load);
        return t;
    }

    /** save: writes every dirty instance into its tag {data: ...} and clears its dirty flag. */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            saved.put(name, root);
            data.m_77760_(false);
        });
    }

    /** Own: save the dirty instances, drop the live ones and load each saved one back from its tag (the driver's !save). */
    public void reloadAll() {
        m_78151_();
        Map<String, SavedData> fresh = new LinkedHashMap<>();
        cache.forEach((name, old) -> {
            Function<CompoundTag, ? extends SavedData> load = loaders.get(name);
            CompoundTag tag = saved.get(name);
            if (tag != null) fresh.put(name, load == null ? old : load.apply(tag.m_128469_("data").m_6426_()));
        });
        cache.clear();
        cache.putAll(fresh);
    }
}
