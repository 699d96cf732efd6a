// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.syncher;

/** How one kind of synched value is copied when it travels to the client twin. */
public interface EntityDataSerializer<T> {
    /** Real copy(T): an independent copy for mutable values, the value itself otherwise. */
    T m_7020_(T value);

    /** Real createAccessor(int). */
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
