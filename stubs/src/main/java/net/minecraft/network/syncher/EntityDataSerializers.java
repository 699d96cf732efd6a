// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.syncher;

import org.joml.Vector3f;

/** The serializers the mod's synched data uses. */
public final class EntityDataSerializers {
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = v -> v;
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = v -> v;
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = v -> v;
    /** VECTOR3: copied, since Vector3f is mutable. */
    public static final EntityDataSerializer<Vector3f> f_268676_ = v -> new Vector3f(v);

    private EntityDataSerializers() {}
}
