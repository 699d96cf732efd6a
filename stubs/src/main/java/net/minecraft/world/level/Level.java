// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A world: flat terrain (bedrock -64, stone, dirt, grass_block at 63, air above) with every change
 * kept per column; block entities; entities in insertion order; game time; a seeded random.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.<Level>m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public static final int MIN_Y = -64, MAX_Y = 320, SEA_LEVEL = 63;

    public final RandomSource f_46441_;
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    /** column (packed x,z) -> y -> changed state; unchanged positions are terrain. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    /** Own: forced chunks. */
    public final Set<Long> forcedChunks = new HashSet<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, long seed) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    // ---- world shape ----
    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_5776_() { return f_46443_; }
    public int m_151558_() { return MAX_Y; }
    public int m_5736_() { return SEA_LEVEL; }
    public boolean m_151570_(BlockPos p) { return p.m_123342_() < MIN_Y || p.m_123342_() >= MAX_Y; }
    public long m_46467_() { return gameTime; }
    /** Own: sets the game time (the client follows the server's). */
    public void setGameTime(long t) { gameTime = t; }
    /** isLoaded: every chunk inside the build height is loaded. */
    public boolean m_46749_(BlockPos p) { return !m_151570_(p); }
    /** getCurrentDifficultyAt: normal difficulty everywhere. */
    public net.minecraft.world.DifficultyInstance m_6436_(BlockPos p) { return new net.minecraft.world.DifficultyInstance(2.0F); }
    /** getChunk: every chunk is loaded. */
    public LevelChunk m_6325_(int cx, int cz) {
        return new LevelChunk(this, cx, cz);
    }

    // ---- blocks ----
    private static long column(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }
    /** Own: the flat terrain, the same every run. */
    public static BlockState terrainAt(int y) {
        if (y == MIN_Y) return Blocks.BEDROCK.m_49966_();
        if (y < SEA_LEVEL - 4) return Blocks.f_50069_.m_49966_();
        if (y < SEA_LEVEL) return Blocks.f_50493_.m_49966_();
        if (y == SEA_LEVEL) return Blocks.f_50440_.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    public BlockState m_8055_(BlockPos p) {
        if (m_151570_(p)) return Blocks.f_50016_.m_49966_();
        TreeMap<Integer, BlockState> col = columns.get(column(p.m_123341_(), p.m_123343_()));
        BlockState s = col == null ? null : col.get(p.m_123342_());
        return s != null ? s : terrainAt(p.m_123342_());
    }
    public FluidState m_6425_(BlockPos p) { return m_8055_(p).m_60819_(); }
    public BlockEntity m_7702_(BlockPos p) {
        BlockEntity be = blockEntities.get(p.m_121878_());
        return be == null || be.m_58901_() ? null : be;
    }

    /** setBlock: stores the state, makes or drops the block entity; flag 2 sends the change to clients. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        int y = pos.m_123342_();
        TreeMap<Integer, BlockState> col = columns.computeIfAbsent(column(pos.m_123341_(), pos.m_123343_()), k -> new TreeMap<>());
        if (state == terrainAt(y)) col.remove(y); else col.put(y, state);
        long key = pos.m_121878_();
        BlockEntity be = blockEntities.get(key);
        if (be != null && (old.m_60734_() != state.m_60734_() || !(state.m_60734_() instanceof EntityBlock))) {
            be.m_7651_();
            blockEntities.remove(key);
            be = null;
        }
        if (state.m_60734_() instanceof EntityBlock eb) {
            if (be == null) {
                be = eb.m_142194_(pos.m_7949_(), state);
                if (be != null) { be.m_142339_(this); blockEntities.put(key, be); }
            } else {
                be.m_155250_(state);
            }
        }
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        return true;
    }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /** sendBlockUpdated: the server sends the change to its players (ServerLevel). */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }
    /** Own: every block entity, in placement order. */
    public Collection<BlockEntity> blockEntities() { return Collections.unmodifiableCollection(blockEntities.values()); }
    /** Own: copies the other level's changed block states into this one (no block entities, no updates), as join-time chunk data would. */
    public void copyBlocksFrom(Level other) {
        columns.clear();
        other.columns.forEach((k, col) -> columns.put(k, new TreeMap<>(col)));
    }
    /** Own: puts a block entity at its position (the !save reload). */
    public void putBlockEntity(BlockEntity be) { be.m_142339_(this); blockEntities.put(be.m_58899_().m_121878_(), be); }

    /** getHeight: one above the highest non-air block (leaves skipped for MOTION_BLOCKING_NO_LEAVES). */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        boolean skipLeaves = type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        Predicate<BlockState> counts = s -> !s.m_60795_() && !(skipLeaves && s.m_60734_() instanceof LeavesBlock);
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        if (col != null)
            for (Map.Entry<Integer, BlockState> e : col.descendingMap().entrySet()) {
                if (e.getKey() <= SEA_LEVEL) break;
                if (counts.test(e.getValue())) return e.getKey() + 1;
            }
        for (int y = SEA_LEVEL; y >= MIN_Y; y--) {
            BlockState s = col == null ? null : col.get(y);
            if (counts.test(s != null ? s : terrainAt(y))) return y + 1;
        }
        return MIN_Y;
    }
    /** getHeightmapPos */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos p) {
        return new BlockPos(p.m_123341_(), m_6924_(type, p.m_123341_(), p.m_123343_()), p.m_123343_());
    }

    /** clip: walks the voxels along the ray and stops at the first block that counts as a hit. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_(), d = to.m_82546_(from);
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int ex = (int) Math.floor(to.f_82479_), ey = (int) Math.floor(to.f_82480_), ez = (int) Math.floor(to.f_82481_);
        int sx = (int) Math.signum(d.f_82479_), sy = (int) Math.signum(d.f_82480_), sz = (int) Math.signum(d.f_82481_);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82479_);
        double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82480_);
        double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82481_);
        double tmx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double tmy = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tmz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        Direction face = Direction.m_122372_((float) -d.f_82479_, (float) -d.f_82480_, (float) -d.f_82481_);
        double t = 0;
        for (int steps = 0; steps < 4096; steps++) {
            BlockPos p = new BlockPos(x, y, z);
            if (hits(ctx, p)) {
                Vec3 at = from.m_82549_(d.m_82490_(Math.min(1, t)));
                return new BlockHitResult(at, face, p, steps == 0);
            }
            if (x == ex && y == ey && z == ez) break;
            if (tmx <= tmy && tmx <= tmz) { t = tmx; tmx += tdx; x += sx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (tmy <= tmz) { t = tmy; tmy += tdy; y += sy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tmz; tmz += tdz; z += sz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
            if (t > 1) break;
        }
        return BlockHitResult.m_82426_(to, Direction.m_122372_((float) d.f_82479_, (float) d.f_82480_, (float) d.f_82481_), BlockPos.m_274446_(to));
    }
    private boolean hits(ClipContext ctx, BlockPos p) {
        BlockState s = m_8055_(p);
        boolean block = ctx.blockMode() == ClipContext.Block.OUTLINE ? !s.m_60795_() && !s.m_60819_().m_76170_() : s.hasCollision();
        boolean fluid = ctx.fluidMode() != ClipContext.Fluid.NONE && !s.m_60819_().m_76178_();
        return block || fluid;
    }

    /** noCollision(entity, box): no colliding block overlaps the box. */
    public boolean m_45756_(Entity e, AABB box) {
        int x0 = (int) Math.floor(box.f_82288_), x1 = (int) Math.floor(box.f_82291_ - 1e-7);
        int y0 = (int) Math.floor(box.f_82289_), y1 = (int) Math.floor(box.f_82292_ - 1e-7);
        int z0 = (int) Math.floor(box.f_82290_), z1 = (int) Math.floor(box.f_82293_ - 1e-7);
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    if (m_8055_(new BlockPos(x, y, z)).hasCollision()) return false;
        return true;
    }
    /** noCollision(entity): at its current box. */
    public boolean m_45786_(Entity e) { return m_45756_(e, e.m_20191_()); }

    // ---- entities ----
    /** addFreshEntity: posts EntityJoinLevelEvent; stores the entity unless the event is cancelled. */
    public boolean m_7967_(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        putEntity(e);
        return true;
    }
    /** Own: store an entity (no event). */
    protected void putEntity(Entity e) { entities.put(e.m_19879_(), e); }
    /** Own: every stored entity in insertion order (removed ones too until purged). */
    public Collection<Entity> allEntities() { return Collections.unmodifiableCollection(entities.values()); }
    /** Own: forget removed entities. */
    public void purgeRemoved() { entities.values().removeIf(Entity::m_146910_); }

    /** getEntity by id */
    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        return e == null || e.m_146910_() ? null : e;
    }
    /** getEntities(except, box, predicate) */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> pred) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (e != except && !e.m_146910_() && e.m_20191_().m_82381_(box) && pred.test(e)) out.add(e);
        return out;
    }
    /** getEntitiesOfClass(class, box, predicate) */
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> pred) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (cls.isInstance(e) && !e.m_146910_() && e.m_20191_().m_82381_(box)) {
                T t = cls.cast(e);
                if (pred.test(t)) out.add(t);
            }
        return out;
    }
    /** getEntitiesOfClass(class, box): skips spectators. */
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> !e.m_5833_()); }
    /** players */
    public abstract List<? extends Player> m_6907_();
    /** getNearestPlayer(entity, maxDistance): -1 = any distance; skips spectators. */
    public Player m_45930_(Entity e, double maxDist) {
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || p.m_146910_()) continue;
            double d = p.m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            if ((maxDist < 0 || d < maxDist * maxDist) && d < bestD) { bestD = d; best = p; }
        }
        return best;
    }

    // ---- effects ----
    /** addParticle: only the client shows particles. */
    public void m_7106_(ParticleOptions o, double x, double y, double z, double vx, double vy, double vz) { }
    /** playSound at a block's centre */
    public void m_5594_(Player except, BlockPos p, SoundEvent s, SoundSource src, float vol, float pitch) {
        m_6263_(except, p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5, s, src, vol, pitch);
    }
    /** playSound at a point */
    public abstract void m_6263_(Player except, double x, double y, double z, SoundEvent s, SoundSource src, float vol, float pitch);
    /** broadcastEntityEvent: the server sends it to the client copies (ServerLevel). */
    public void m_7605_(Entity e, byte event) { }

    /**
     * explode: hurts and pushes entities within twice the radius (the reach); the damage falls
     * from 4 x the reach at the centre to none at the edge. With NONE no block breaks.
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion ex = new Explosion(this, source, x, y, z, radius);
        if (f_46443_) return ex;
        double reach = radius * 2.0;
        Vec3 c = new Vec3(x, y, z);
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Entity e : m_6249_(source, box, en -> true)) {
            double dist = Math.sqrt(e.m_20238_(c)) / reach;
            if (dist > 1.0) continue;
            Vec3 away = new Vec3(e.m_20185_() - x, e.m_20188_() - y, e.m_20189_() - z);
            if (away.m_82553_() == 0) continue;
            double impact = 1.0 - dist;
            float damage = (float) (impact * reach * 4.0);
            if (e.m_6469_(e.m_269291_().m_269093_(ex), damage)) ex.hitEntities().add(e);
            e.m_20256_(e.m_20184_().m_82549_(away.m_82541_().m_82490_(impact)));
        }
        explosionEffects(ex);
        return ex;
    }
    /** Own: the sound and particles of an explosion (ServerLevel sends them). */
    protected void explosionEffects(Explosion ex) { }

    public enum ExplosionInteraction { NONE }
}
