// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.EntityTracker;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Ways to address server-to-client messages; each target resolves to a list of players. */
public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p.get()));
    /** Every player on the server. */
    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>(v -> List.copyOf(MinecraftServer.current().m_6846_().m_11314_()));
    /** Every player whose client tracks the entity. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY =
            new PacketDistributor<>(e -> List.copyOf(EntityTracker.trackers(e.get())));

    private final Function<Supplier<T>, List<ServerPlayer>> resolver;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> resolver) { this.resolver = resolver; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> resolver.apply(input)); }

    public PacketTarget noArg() { return new PacketTarget(() -> resolver.apply(() -> null)); }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        public NetworkDirection getDirection() { return NetworkDirection.PLAY_TO_CLIENT; }

        /** The players this target reaches now. */
        public List<ServerPlayer> players() { return players.get(); }
    }
}
