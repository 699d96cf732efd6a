// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.Entity;

/**
 * An entity's synched values. Setting a value that differs marks it dirty (the entity tracker
 * takes the dirty keys each tick and copies them to the client twin) and tells the entity through
 * onSyncedDataUpdated, as the game does.
 */
public class SynchedEntityData {
    /** Highest id handed out per entity class, so a subclass continues after its superclass. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new LinkedHashMap<>();
    private final Map<Integer, EntityDataAccessor<?>> keys = new LinkedHashMap<>();
    private final Set<EntityDataAccessor<?>> dirty = new LinkedHashSet<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** Real defineId(Class, EntityDataSerializer): ids continue after the superclass's ids. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) { id = LAST_ID.get(c) + 1; break; }
            }
        }
        LAST_ID.put(owner, id);
        return serializer.m_135021_(id);
    }

    /** Real define(EntityDataAccessor, T): gives the key its starting value. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        }
        values.put(key.m_135015_(), value);
        keys.put(key.m_135015_(), key);
    }

    /** Real get(EntityDataAccessor). */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Unknown data item " + key.m_135015_());
        }
        return (T) values.get(key.m_135015_());
    }

    /** Real set(EntityDataAccessor, T): stores, marks dirty and notifies the entity when changed. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Object old = m_135370_(key);
        if (!java.util.Objects.equals(old, value)) {
            values.put(key.m_135015_(), value);
            dirty.add(key);
            entity.m_7350_(key);
        }
    }

    /** Stand-in: the keys changed since the last call, oldest first; clears the dirty set. */
    public List<EntityDataAccessor<?>> takeDirty() {
        List<EntityDataAccessor<?>> out = new ArrayList<>(dirty);
        dirty.clear();
        return out;
    }

    /** Stand-in: every defined key, in definition order. */
    public List<EntityDataAccessor<?>> allKeys() { return new ArrayList<>(keys.values()); }

    /** Stand-in: a copy of the current value of a key, ready to travel to the twin. */
    public <T> T copyOf(EntityDataAccessor<T> key) {
        return key.m_135016_().m_7020_(m_135370_(key));
    }

    /** Stand-in (client twin): stores a value that came from the server and notifies the entity. */
    @SuppressWarnings("unchecked")
    public void receive(EntityDataAccessor<?> key, Object value) {
        if (!values.containsKey(key.m_135015_())) return;
        values.put(key.m_135015_(), value);
        entity.m_7350_((EntityDataAccessor<Object>) key);
    }
}
