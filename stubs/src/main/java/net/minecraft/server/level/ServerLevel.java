// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** The server's overworld: ticks entities and block entities, and sends effects to its players. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /** Own: every particle and sound line, in order. */
    public final List<String> effectLog = new ArrayList<>();

    public ServerLevel(MinecraftServer server, long seed) {
        super(Level.f_46428_, false, seed);
        this.server = server;
        this.seed = seed;
    }

    public MinecraftServer m_7654_() { return server; }
    /** getSeed */
    public long m_7328_() { return seed; }
    /** getSharedSpawnPos: on the surface at 0, 0. */
    public BlockPos m_220360_() { return new BlockPos(0, SEA_LEVEL + 1, 0); }
    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** players: the logged-in players in this level. */
    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof ServerPlayer p && !p.m_146910_()) out.add(p);
        return out;
    }
    /** getEntity by UUID */
    public Entity m_8791_(UUID id) {
        for (Entity e : allEntities()) if (!e.m_146910_() && e.m_20148_().equals(id)) return e;
        return null;
    }
    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities()) if (!e.m_146910_()) out.add(e);
        return out;
    }
    /** Own: a player joins this level (EntityJoinLevelEvent, then stored). */
    public void addPlayer(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(p, this));
        putEntity(p);
    }
    /** setChunkForced: recorded. */
    public boolean m_8602_(int cx, int cz, boolean forced) {
        long key = ((long) cx << 32) | (cz & 0xFFFFFFFFL);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    /** Own: one server tick of this level (see STANDIN.md "One JVM"). */
    public void tickLevel() {
        gameTime++;
        for (Entity e : new ArrayList<>(allEntities())) if (!e.m_146910_()) e.m_8119_();
        purgeRemoved();
        for (BlockEntity be : new ArrayList<>(blockEntities())) tickBlockEntity(be);
        EntityTracker.tick(this);
    }
    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState s = be.m_58900_();
        if (be.m_58901_() || !(s.m_60734_() instanceof EntityBlock eb)) return;
        BlockEntityTicker<T> t = eb.m_142354_(this, s, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.m_58903_());
        if (t != null) t.m_155252_(this, be.m_58899_(), s, be);
    }
    /** Own: the driver's !save for block entities: each is saved to a tag and a new one loaded from it. */
    public void reloadBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities())) {
            var tag = be.m_187482_();
            BlockEntity fresh = be.m_58903_().m_155264_(be.m_58899_(), be.m_58900_());
            fresh.m_142466_(tag);
            be.m_7651_();
            putBlockEntity(fresh);
        }
    }

    // ---- sending to players ----
    /** sendBlockUpdated: the new state, then the block entity's update packet, to every player. */
    @Override public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = m_7702_(pos);
        Packet<?> bePacket = be == null ? null : be.m_58483_();
        for (ServerPlayer p : m_6907_()) {
            p.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(pos, newState));
            if (bePacket != null) p.f_8906_.m_9829_(bePacket);
        }
    }
    /** broadcastEntityEvent: to the client copies through the tracker. */
    @Override public void m_7605_(Entity e, byte event) { EntityTracker.entityEvent(this, e, event); }

    /** sendParticles to every player within 32 blocks; returns how many players got them. */
    public <T extends ParticleOptions> int m_8767_(T o, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        log(String.format("[particle] %s %.1f %.1f %.1f x%d", o, x, y, z, count));
        int n = 0;
        for (ServerPlayer p : m_6907_()) if (deliverParticles(p, o, false, x, y, z, count, dx, dy, dz, speed)) n++;
        return n;
    }
    /** sendParticles to one player (force: up to 512 blocks instead of 32). */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer p, T o, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        log(String.format("[particle] %s %.1f %.1f %.1f x%d -> %s", o, x, y, z, count, p.m_36316_().getName()));
        return deliverParticles(p, o, force, x, y, z, count, dx, dy, dz, speed);
    }
    private boolean deliverParticles(ServerPlayer p, ParticleOptions o, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        double range = force ? 512 : 32;
        if (p.m_20275_(x, y, z) > range * range) return false;
        Minecraft client = p.f_8906_.client;
        p.f_8906_.queue(new ParticleMessage(o, x, y, z, count), client == null ? null : () -> {
            Level cl = client.f_91073_;
            if (cl == null) return;
            var r = cl.f_46441_;
            if (count == 0) { cl.m_7106_(o, x, y, z, dx * speed, dy * speed, dz * speed); return; }
            for (int i = 0; i < count; i++)
                cl.m_7106_(o, x + r.m_188583_() * dx, y + r.m_188583_() * dy, z + r.m_188583_() * dz,
                        r.m_188583_() * speed, r.m_188583_() * speed, r.m_188583_() * speed);
        });
        return true;
    }

    /** playSound: to every player in hearing range except the given one; printed if no client heard it. */
    @Override public void m_6263_(Player except, double x, double y, double z, SoundEvent s, SoundSource src, float vol, float pitch) {
        String line = String.format("[sound] %s %s %.1f %.1f %.1f vol=%.1f pitch=%.2f", s.m_11660_(), src.m_12676_(), x, y, z, vol, pitch);
        effectLog.add(line);
        double range = s.m_215668_(vol);
        boolean clientHeard = false;
        for (ServerPlayer p : m_6907_()) {
            if (p == except || p.m_20275_(x, y, z) > range * range) continue;
            Minecraft client = p.f_8906_.client;
            clientHeard |= client != null;
            p.f_8906_.queue(new SoundMessage(s, src, x, y, z, vol, pitch), client == null ? null : () ->
                    client.m_91106_().m_120367_(new net.minecraft.client.resources.sounds.SimpleSoundInstance(
                            s, src, vol, pitch, f_46441_.m_213769_(), x, y, z)));
        }
        if (!clientHeard) System.out.println(line);
    }

    @Override protected void explosionEffects(Explosion ex) {
        var c = ex.center();
        m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_, EXPLODE, SoundSource.BLOCKS, 4.0F, 0.8F + f_46441_.m_188501_() * 0.4F);
        m_8767_(ex.radius() >= 2.0F ? ParticleTypes.f_123812_ : ParticleTypes.f_123813_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
    }
    private static final SoundEvent EXPLODE = SoundEvent.m_262824_(new ResourceLocation("entity.generic.explode"));

    private void log(String line) { effectLog.add(line); System.out.println(line); }

    /** Own: what a player's connection records for particles. */
    public record ParticleMessage(ParticleOptions options, double x, double y, double z, int count) { }
    /** Own: what a player's connection records for sounds. */
    public record SoundMessage(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) { }
}
