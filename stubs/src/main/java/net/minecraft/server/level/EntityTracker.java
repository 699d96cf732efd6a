// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Stand-in for the server's entity tracking (the game's ChunkMap tracked entities): decides which
 * players see which entities, creates the client twin through the add-entity packet, and each
 * tick sends the twin the position, rotation, motion and synched data that changed, and the
 * entity events. Every message goes through the player's connection.
 */
public final class EntityTracker {
    /** Message records kept in the connection's sent list. */
    public record Move(int id, double x, double y, double z, float yRot, float xRot) {}
    public record SetData(int id, List<EntityDataAccessor<?>> keys) {}
    public record EntityEvent(int id, byte event) {}
    public record Swing(int id) {}
    public record RemoveEntity(int id) {}
    public record UpdateEffects(int id, List<MobEffectInstance> effects) {}

    private static final class Seen {
        double x, y, z, mx, my, mz;
        float yRot, xRot, headRot;
    }

    /** Per player: the entities that player is tracking, in the order tracking started. */
    private static final Map<ServerPlayer, Map<Entity, Seen>> SEEN = new IdentityHashMap<>();
    /** Per player: the effects last sent to that player's own twin (effect -> amplifier, duration). */
    private static final Map<ServerPlayer, Map<MobEffect, int[]>> SELF_EFFECTS = new IdentityHashMap<>();

    private EntityTracker() {}

    /** Own: the players currently tracking the entity (Forge's PacketDistributor.TRACKING_ENTITY). */
    public static List<ServerPlayer> trackers(Entity entity) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Map.Entry<ServerPlayer, Map<Entity, Seen>> e : SEEN.entrySet()) {
            if (e.getValue().containsKey(entity)) out.add(e.getKey());
        }
        return out;
    }

    /** Own: called by ServerLevel.broadcastEntityEvent; the twins of trackers (and the player's own) handle it. */
    public static void entityEvent(ServerLevel level, Entity entity, byte event) { entityEvent(entity, event); }

    /** Own: the twins of the entity's trackers (and the player's own twin) handle the event. */
    public static void entityEvent(Entity entity, byte event) {
        List<ServerPlayer> to = trackers(entity);
        if (entity instanceof ServerPlayer self && !to.contains(self)) to.add(self);
        for (ServerPlayer p : to) {
            int id = entity.m_19879_();
            send(p, new EntityEvent(id, event), mc -> {
                Entity twin = twin(mc, id);
                if (twin != null) twin.m_7822_(event);
            });
        }
    }

    /** Own: one tracking pass over the level (end of the level tick). */
    public static void tick(ServerLevel level) {
        Map<Entity, List<EntityDataAccessor<?>>> dirty = new HashMap<>();
        Map<Entity, Boolean> swung = new HashMap<>();
        List<Entity> entities = new ArrayList<>();
        for (Entity e : level.allEntities()) {
            if (e.m_146910_()) continue;
            entities.add(e);
            dirty.put(e, e.m_20088_().takeDirty());
            if (e instanceof LivingEntity l && l.swingStarted) { l.swingStarted = false; swung.put(e, true); }
        }
        SEEN.keySet().removeIf(Entity::m_146910_);
        SELF_EFFECTS.keySet().removeIf(Entity::m_146910_);
        for (ServerPlayer player : level.m_6907_()) {
            if (player.f_8906_ == null) continue;
            Map<Entity, Seen> mine = SEEN.computeIfAbsent(player, p -> new LinkedHashMap<>());
            // entities gone or out of range stop being tracked
            Iterator<Map.Entry<Entity, Seen>> it = mine.entrySet().iterator();
            while (it.hasNext()) {
                Entity e = it.next().getKey();
                if (e.m_146910_() || e.m_9236_() != level || !inRange(player, e)) {
                    it.remove();
                    stopTracking(player, e);
                }
            }
            for (Entity e : entities) {
                if (e == player) continue;
                Seen seen = mine.get(e);
                if (seen == null) {
                    if (!inRange(player, e)) continue;
                    seen = new Seen();
                    mine.put(e, seen);
                    startTracking(player, e, seen);
                    continue;
                }
                update(player, e, seen, dirty.getOrDefault(e, List.of()), swung.containsKey(e));
            }
            syncSelf(player, dirty.getOrDefault(player, List.of()));
        }
    }

    /**
     * This checks only the horizontal distance against the type's range in blocks. The game also
     * caps the range by the server view distance, checks that the player has the entity's chunk,
     * and asks the entity whether it may be shown.
     */
    private static boolean inRange(ServerPlayer player, Entity e) {
        double range = e.m_6095_().trackingRange() * 16.0;
        double dx = player.m_20185_() - e.m_20185_(), dz = player.m_20189_() - e.m_20189_();
        return dx * dx + dz * dz <= range * range;
    }

    /**
     * All synched keys are sent, whatever their values. The game's pairing sends only values that
     * differ from their defaults, along with other state such as attributes and equipment.
     */
    private static void startTracking(ServerPlayer player, Entity e, Seen seen) {
        player.f_8906_.m_9829_(e.m_5654_());
        List<EntityDataAccessor<?>> all = e.m_20088_().allKeys();
        sendData(player, e, all);
        remember(e, seen);
        e.m_6457_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, e));
    }

    /**
     * No StopTracking event is posted here, although the game's Forge build posts one when a
     * pairing ends.
     */
    private static void stopTracking(ServerPlayer player, Entity e) {
        e.m_6452_(player);
        int id = e.m_19879_();
        send(player, new RemoveEntity(id), mc -> {
            if (mc.f_91073_ != null) mc.f_91073_.removeEntity(id);
        });
    }

    /**
     * Any change is sent in the same tick at full precision. The game's ServerEntity sends
     * movement only every update-interval ticks (or on an impulse), in packed and rounded form.
     */
    private static void update(ServerPlayer player, Entity e, Seen seen, List<EntityDataAccessor<?>> dirty, boolean swung) {
        boolean moved = seen.x != e.m_20185_() || seen.y != e.m_20186_() || seen.z != e.m_20189_()
                || seen.yRot != e.m_146908_() || seen.xRot != e.m_146909_() || seen.headRot != e.m_6080_()
                || seen.mx != e.m_20184_().f_82479_ || seen.my != e.m_20184_().f_82480_ || seen.mz != e.m_20184_().f_82481_;
        if (moved) {
            remember(e, seen);
            sendMove(player, e);
        }
        if (!dirty.isEmpty()) sendData(player, e, dirty);
        if (swung) {
            int id = e.m_19879_();
            net.minecraft.world.InteractionHand hand = ((LivingEntity) e).f_20912_;
            send(player, new Swing(id), mc -> {
                if (twin(mc, id) instanceof LivingEntity l) l.m_6674_(hand);
            });
        }
    }

    /** The player's own twin (the local player) gets its synched data and, when they change, its effects. */
    private static void syncSelf(ServerPlayer player, List<EntityDataAccessor<?>> dirty) {
        Minecraft mc = player.f_8906_.client;
        if (!dirty.isEmpty()) {
            Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
            for (EntityDataAccessor<?> k : dirty) values.put(k, player.m_20088_().copyOf(k));
            player.f_8906_.queue(new SetData(player.m_19879_(), List.copyOf(dirty)), mc == null ? null : () -> {
                if (mc.f_91074_ != null) values.forEach((k, v) -> mc.f_91074_.m_20088_().receive(k, v));
            });
        }
        // The whole effect list is resent when an effect is added or removed, changes amplifier or
        // gets longer; a shrinking duration alone sends nothing. The game sends one packet for
        // each added, changed or removed effect.
        Map<MobEffect, int[]> now = new LinkedHashMap<>();
        for (MobEffectInstance inst : player.m_21220_()) now.put(inst.m_19544_(), new int[]{inst.m_19564_(), inst.m_19557_()});
        Map<MobEffect, int[]> last = SELF_EFFECTS.getOrDefault(player, Map.of());
        boolean changed = !now.keySet().equals(last.keySet());
        for (Map.Entry<MobEffect, int[]> e : now.entrySet()) {
            int[] l = last.get(e.getKey());
            if (l != null && (l[0] != e.getValue()[0] || e.getValue()[1] > l[1])) changed = true;
        }
        SELF_EFFECTS.put(player, now);
        if (changed) {
            List<MobEffectInstance> copy = new ArrayList<>();
            for (MobEffectInstance inst : player.m_21220_()) copy.add(new MobEffectInstance(inst));
            player.f_8906_.queue(new UpdateEffects(player.m_19879_(), copy), mc == null ? null : () -> {
                if (mc.f_91074_ != null) mc.f_91074_.copyEffectsFrom(player);
            });
        }
    }

    private static void remember(Entity e, Seen seen) {
        seen.x = e.m_20185_(); seen.y = e.m_20186_(); seen.z = e.m_20189_();
        seen.mx = e.m_20184_().f_82479_; seen.my = e.m_20184_().f_82480_; seen.mz = e.m_20184_().f_82481_;
        seen.yRot = e.m_146908_(); seen.xRot = e.m_146909_(); seen.headRot = e.m_6080_();
    }

    private static void sendMove(ServerPlayer player, Entity e) {
        int id = e.m_19879_();
        double x = e.m_20185_(), y = e.m_20186_(), z = e.m_20189_();
        double mx = e.m_20184_().f_82479_, my = e.m_20184_().f_82480_, mz = e.m_20184_().f_82481_;
        float yRot = e.m_146908_(), xRot = e.m_146909_(), head = e.m_6080_();
        float body = e instanceof LivingEntity l ? l.f_20883_ : yRot;
        send(player, new Move(id, x, y, z, yRot, xRot), mc -> {
            Entity twin = twin(mc, id);
            if (twin == null) return;
            twin.m_6034_(x, y, z);
            twin.m_146922_(yRot);
            twin.m_146926_(xRot);
            twin.m_5616_(head);
            twin.m_5618_(body);
            twin.m_20334_(mx, my, mz);
        });
    }

    private static void sendData(ServerPlayer player, Entity e, List<EntityDataAccessor<?>> keys) {
        if (keys.isEmpty()) return;
        int id = e.m_19879_();
        Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
        for (EntityDataAccessor<?> k : keys) values.put(k, e.m_20088_().copyOf(k));
        send(player, new SetData(id, List.copyOf(keys)), mc -> {
            Entity twin = twin(mc, id);
            if (twin != null) values.forEach((k, v) -> twin.m_20088_().receive(k, v));
        });
    }

    private static void send(ServerPlayer player, Object message, java.util.function.Consumer<Minecraft> onClient) {
        ServerGamePacketListenerImpl conn = player.f_8906_;
        if (conn == null) return;
        Minecraft mc = conn.client;
        conn.queue(message, mc == null ? null : () -> onClient.accept(mc));
    }

    private static Entity twin(Minecraft mc, int id) {
        Level level = mc.f_91073_;
        return level == null ? null : level.m_6815_(id);
    }
}
