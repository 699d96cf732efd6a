// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Anything that lives in a level: id and UUID, position (and last tick's), rotations, motion,
 * box from the type's size, synched data, persistent data, and the move step against solid blocks.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    protected UUID f_19820_;
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    private CompoundTag persistentData = new CompoundTag();

    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private float maxUpStep = 0.6F;
    private int remainingFireTicks;
    private RemovalReason removalReason;

    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    public boolean f_19794_;
    public boolean f_19862_, f_19863_;
    public boolean f_19864_;
    public float f_19789_;
    public int f_19797_;
    public int f_19802_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Seeded from the level's random (itself from the world seed), so a run repeats.
        this.f_19796_ = RandomSource.m_216335_(level != null ? level.f_46441_.m_188505_() : id);
        // The game creates the entity's random unseeded and sets the version-4 and variant bits on
        // the UUID's two longs; here the longs are used as drawn, so the UUID need not be version
        // 4.
        this.f_19820_ = new UUID(0x6d656c73617a61L ^ f_19796_.m_188505_(), f_19796_.m_188505_());
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
        this.eyeHeight = m_6380_(Pose.STANDING, dimensions);
    }

    // ---- identity ---------------------------------------------------------------------------

    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return f_19820_; }
    public void m_20084_(UUID uuid) { this.f_19820_ = uuid; }
    public EntityType<?> m_6095_() { return type; }
    public RandomSource m_217043_() { return f_19796_; }
    public Level m_9236_() { return level; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    /**
     * One instance is shared by every entity; the game takes it from the entity's level.
     */
    public DamageSources m_269291_() { return DAMAGE_SOURCES; }
    /** Forge: the entity's persistent data (saved under "ForgeData" in the game). */
    public CompoundTag getPersistentData() { return persistentData; }

    protected abstract void m_8097_();
    /** readAdditionalSaveData, addAdditionalSaveData: nothing in the stand-in saves entities. */
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
    public abstract Packet<ClientGamePacketListener> m_5654_();

    // ---- position ---------------------------------------------------------------------------

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return blockPosition; }
    public double m_20188_() { return position.f_82480_ + eyeHeight; }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public Vec3 m_20318_(float partial) {
        return new Vec3(Mth.m_14139_(partial, f_19854_, m_20185_()), Mth.m_14139_(partial, f_19855_, m_20186_()),
                Mth.m_14139_(partial, f_19856_, m_20189_()));
    }
    public double m_20208_(double scale) { return m_20185_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale; }
    public double m_20187_() { return m_20186_() + m_20206_() * f_19796_.m_188500_(); }
    public double m_20262_(double scale) { return m_20189_() + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale; }

    /** Real setPosRaw: position, block position and box. */
    public final void m_20343_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.m_274561_(x, y, z);
        // The game's setPosRaw leaves the box alone, and only setPos rebuilds it; here every raw
        // move rebuilds it.
        this.bb = makeBoundingBox();
    }
    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = yRot; f_19860_ = xRot;
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void m_6027_(double x, double y, double z) { m_6021_(x, y, z); }

    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }
    public double m_20238_(Vec3 p) { return m_20275_(p.f_82479_, p.f_82480_, p.f_82481_); }
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion and rotation ----------------------------------------------------------------

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) {
        this.deltaMovement = deltaMovement.m_82520_(x, y, z);
    }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    /**
     * Clamped to -90..90 here; the game's setXRot stores any finite value and clamps only when the
     * entity turns.
     */
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = Math.max(-90F, Math.min(90F, xRot)); }
    public float m_6080_() { return 0.0F; }
    public void m_5616_(float yHeadRot) {}
    public void m_5618_(float yBodyRot) {}
    public Vec3 m_20154_() { return m_20171_(xRot, yRot); }
    protected final Vec3 m_20171_(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180F), yaw = -yRot * ((float) Math.PI / 180F);
        float cy = Mth.m_14089_(yaw), sy = Mth.m_14031_(yaw), cp = Mth.m_14089_(pitch), sp = Mth.m_14031_(pitch);
        return new Vec3(sy * cp, -sp, cy * cp);
    }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void m_274367_(float step) { this.maxUpStep = step; }

    // ---- size -------------------------------------------------------------------------------

    public AABB m_20191_() { return bb; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public float m_20192_() { return eyeHeight; }
    public Pose m_20089_() { return pose; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    protected float m_6380_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }

    protected AABB makeBoundingBox() {
        return dimensions == null ? new AABB(position, position) : dimensions.m_20393_(position);
    }

    /** Real refreshDimensions: new size for the pose, through Forge's EntityEvent.Size. */
    public void m_6210_() {
        Pose p = m_20089_();
        EntityDimensions size = m_6972_(p);
        EntityEvent.Size event = new EntityEvent.Size(this, p, size, m_6380_(p, size));
        MinecraftForge.EVENT_BUS.post(event);
        this.dimensions = event.getNewSize();
        this.eyeHeight = event.getNewEyeHeight();
        this.bb = makeBoundingBox();
    }

    // ---- ticking ----------------------------------------------------------------------------

    public void m_8119_() { m_6075_(); }

    /** Real baseTick: remembers last tick's position and rotation, counts ticks, burns. */
    public void m_6075_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (remainingFireTicks > 0) {
            // The game clears fire on the client and burns fire-immune entities out four ticks at
            // a time without hurting them. It also skips the damage in lava. Here every burning
            // entity counts down by one.
            if (!level.f_46443_ && remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269549_(), 1.0F);
            remainingFireTicks--;
        }
        // Fixed at -128; the game compares with the level's minimum build height minus 64.
        if (m_20186_() < -128) m_6088_();
    }

    /** Real onBelowWorld. */
    protected void m_6088_() { m_146870_(); }

    /**
     * Real move(MoverType, Vec3): moves by the vector, stopping at solid blocks axis by axis
     * (y, x, z) unless noPhysics; sets on-ground and the collision flags; handles fall distance.
     */
    public void m_6478_(MoverType type, Vec3 move) {
        if (f_19794_) {
            m_6034_(m_20185_() + move.f_82479_, m_20186_() + move.f_82480_, m_20189_() + move.f_82481_);
            f_19862_ = f_19863_ = false;
            return;
        }
        // Always y, then x, then z; the game moves along z before x when z is the larger of the
        // two.
        double dy = clipAxis(bb, 1, move.f_82480_);
        AABB box = bb.m_82386_(0, dy, 0);
        double dx = clipAxis(box, 0, move.f_82479_);
        box = box.m_82386_(dx, 0, 0);
        double dz = clipAxis(box, 2, move.f_82481_);
        box = box.m_82386_(0, 0, dz);
        boolean hitX = dx != move.f_82479_, hitZ = dz != move.f_82481_;
        if ((hitX || hitZ) && (onGround || dy != move.f_82480_ && move.f_82480_ < 0) && maxUpStep > 0) {
            // try stepping up onto a low ledge
            double up = clipAxis(bb, 1, maxUpStep);
            AABB s = bb.m_82386_(0, up, 0);
            double sx = clipAxis(s, 0, move.f_82479_);
            s = s.m_82386_(sx, 0, 0);
            double sz = clipAxis(s, 2, move.f_82481_);
            s = s.m_82386_(0, 0, sz);
            double down = clipAxis(s, 1, -up);
            s = s.m_82386_(0, down, 0);
            if (sx * sx + sz * sz > dx * dx + dz * dz) {
                box = s; dx = sx; dz = sz; dy = up + down;
                hitX = sx != move.f_82479_; hitZ = sz != move.f_82481_;
            }
        }
        m_20343_((box.f_82288_ + box.f_82291_) / 2.0, box.f_82289_, (box.f_82290_ + box.f_82293_) / 2.0);
        f_19862_ = hitX || hitZ;
        f_19863_ = dy != move.f_82480_;
        onGround = f_19863_ && move.f_82480_ < 0;
        BlockPos below = BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_());
        m_7840_(dy, onGround, level.m_8055_(below), below);
        if (hitX) deltaMovement = new Vec3(0, deltaMovement.f_82480_, deltaMovement.f_82481_);
        if (hitZ) deltaMovement = new Vec3(deltaMovement.f_82479_, deltaMovement.f_82480_, 0);
        // Vertical speed is always zeroed here; in the game the block below decides, so slime
        // blocks and beds bounce.
        if (f_19863_) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
    }

    /** How far the box may move along one axis (0 x, 1 y, 2 z) before touching a solid block. */
    private double clipAxis(AABB box, int axis, double d) {
        if (d == 0) return 0;
        AABB swept = axis == 0 ? box.m_82369_(new Vec3(d, 0, 0)) : axis == 1 ? box.m_82369_(new Vec3(0, d, 0)) : box.m_82369_(new Vec3(0, 0, d));
        int x0 = Mth.m_14107_(swept.f_82288_), x1 = Mth.m_14107_(swept.f_82291_ - 1.0E-7);
        int y0 = Mth.m_14107_(swept.f_82289_), y1 = Mth.m_14107_(swept.f_82292_ - 1.0E-7);
        int z0 = Mth.m_14107_(swept.f_82290_), z1 = Mth.m_14107_(swept.f_82293_ - 1.0E-7);
        double allowed = d;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            if (!isSolid(new BlockPos(x, y, z))) continue;
            // As in the game, a block the box already reaches into does not hold it: it can move out.
            int c = axis == 0 ? x : axis == 1 ? y : z;
            if (d > 0 ? c < (axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_) - 1.0E-7
                      : c + 1 > (axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_) + 1.0E-7) continue;
            if (axis == 0) {
                if (box.f_82292_ <= y || box.f_82289_ >= y + 1 || box.f_82293_ <= z || box.f_82290_ >= z + 1) continue;
                allowed = d > 0 ? Math.min(allowed, Math.max(0, x - box.f_82291_)) : Math.max(allowed, Math.min(0, x + 1 - box.f_82288_));
            } else if (axis == 1) {
                if (box.f_82291_ <= x || box.f_82288_ >= x + 1 || box.f_82293_ <= z || box.f_82290_ >= z + 1) continue;
                allowed = d > 0 ? Math.min(allowed, Math.max(0, y - box.f_82292_)) : Math.max(allowed, Math.min(0, y + 1 - box.f_82289_));
            } else {
                if (box.f_82291_ <= x || box.f_82288_ >= x + 1 || box.f_82292_ <= y || box.f_82289_ >= y + 1) continue;
                allowed = d > 0 ? Math.min(allowed, Math.max(0, z - box.f_82293_)) : Math.max(allowed, Math.min(0, z + 1 - box.f_82290_));
            }
        }
        return allowed;
    }

    /** Stand-in collision rule: a block with collision (not air, fluid or a no-collision plant) is a full cube. */
    protected boolean isSolid(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.hasCollision() && level.m_6425_(pos).m_76178_();
    }

    /** Real checkFallDamage: accumulates fall distance, lands with causeFallDamage. */
    protected void m_7840_(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Called directly with multiplier 1; the game goes through the landed block's fallOn,
            // so blocks such as hay bales change the damage.
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    /**
     * Any fluid at the block position counts, lava included; the game checks contact with
     * water-tagged fluid, tracked each tick.
     */
    public boolean m_20069_() { return !level.m_6425_(m_20183_()).m_76178_(); }

    // ---- damage, fire, life -----------------------------------------------------------------

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        return false;
    }
    public boolean m_6673_(DamageSource source) {
        // The game also refuses damage to an entity marked invulnerable, unless the type bypasses
        // invulnerability or a creative player deals it; this stub keeps no such mark.
        return m_146910_() || type.m_20672_() && source.m_269415_().tags().contains("is_fire");
    }
    /**
     * The game lowers the time by the fire-protection enchantment for living entities; this stub
     * does not.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean m_6060_() { return remainingFireTicks > 0 && !type.m_20672_(); }
    public boolean m_6084_() { return !m_146910_(); }
    /**
     * Always false; the game reads the invisible bit of the shared flags.
     */
    public boolean m_20145_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }
    public boolean m_6094_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_7307_(Entity other) { return false; }
    public boolean m_6072_() { return true; }
    public boolean m_6052_() { return true; }
    public boolean m_6783_(double distSq) {
        double d = bb.m_82309_() * 64.0;
        return distSq < d * d;
    }
    public float m_213856_() { return 1.0F; }
    public void m_7822_(byte event) {}
    public void m_7350_(EntityDataAccessor<?> key) {}
    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}

    public boolean m_146910_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /** Real spawnAtLocation(ItemStack): an item entity at the feet, added to the level. */
    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0.0F); }
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        // Always added to the level; the game first offers the item to Forge's drop capture, used
        // while a living entity dies.
        level.m_7967_(item);
        return item;
    }

    // ---- client twin ------------------------------------------------------------------------

    /** Real recreateFromPacket: id, UUID, position, rotation and motion from the add packet. */
    public void m_141965_(ClientboundAddEntityPacket packet) {
        m_20234_(packet.m_131496_());
        m_20084_(packet.m_131497_());
        m_7678_(packet.m_131500_(), packet.m_131501_(), packet.m_131502_(), packet.m_131507_(), packet.m_131506_());
        m_20334_(packet.m_131503_(), packet.m_131504_(), packet.m_131505_());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " @ " + String.format("%.2f, %.2f, %.2f", m_20185_(), m_20186_(), m_20189_()) + "]";
    }

    /** Why an entity left the level. */
    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
