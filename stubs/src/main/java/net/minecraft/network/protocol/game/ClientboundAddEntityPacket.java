// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/** Tells a client to make its copy of an entity. */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final EntityType<?> type;
    private final double x, y, z, xa, ya, za;
    private final float xRot, yRot;
    private final int data;

    public ClientboundAddEntityPacket(Entity e) { this(e, 0); }
    public ClientboundAddEntityPacket(Entity e, int data) {
        this(e.m_19879_(), e.m_20148_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146909_(), e.m_146908_(),
                e.m_6095_(), data, e.m_20184_(), e.m_6080_());
    }
    /**
     * yHeadRot is ignored here, and motion and angles are kept at full precision. The game keeps
     * the head rotation, clamps motion to ±3.9 per axis, and packs motion and angles into
     * integers, so the client gets rounded values.
     */
    public ClientboundAddEntityPacket(int id, UUID uuid, double x, double y, double z, float xRot, float yRot,
                                      EntityType<?> type, int data, Vec3 motion, double yHeadRot) {
        this.id = id; this.uuid = uuid; this.type = type; this.x = x; this.y = y; this.z = z;
        this.xRot = xRot; this.yRot = yRot; this.data = data;
        this.xa = motion.f_82479_; this.ya = motion.f_82480_; this.za = motion.f_82481_;
    }

    /** getData */
    public int m_131509_() { return data; }
    public int m_131496_() { return id; }
    public UUID m_131497_() { return uuid; }
    public EntityType<?> m_131508_() { return type; }
    public double m_131500_() { return x; }
    public double m_131501_() { return y; }
    public double m_131502_() { return z; }
    public double m_131503_() { return xa; }
    public double m_131504_() { return ya; }
    public double m_131505_() { return za; }
    public float m_131506_() { return xRot; }
    public float m_131507_() { return yRot; }

    @Override public void m_5797_(ClientGamePacketListener l) { l.handleAddEntity(this); }
    @Override public String toString() { return "AddEntity[" + id + " " + type + " data=" + data + "]"; }
}
