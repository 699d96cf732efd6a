// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of registered message classes. Sending writes the message's index and fields into a
 * FriendlyByteBuf and reads a copy back from it; the copy's consumer runs on the receiving side:
 * for a player, when that player's connection delivers to its client; for the server, as a task
 * of the next server tick.
 */
public class SimpleChannel {
    private record Message<M>(Class<M> type, int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<?> m = lookUp(message);
        if (m.direction() != target.getDirection()) {
            throw new IllegalStateException(m.type().getSimpleName() + " is a " + m.direction() + " message");
        }
        for (ServerPlayer player : target.players()) {
            Runnable receive = receiver(message, new NetworkEvent.Context(null));
            player.f_8906_.queue(message, receive);
        }
    }

    public <M> void sendToServer(M message) {
        Message<?> m = lookUp(message);
        if (m.direction() != NetworkDirection.PLAY_TO_SERVER) {
            throw new IllegalStateException(m.type().getSimpleName() + " is a " + m.direction() + " message");
        }
        MinecraftServer server = MinecraftServer.current();
        if (server == null) throw new IllegalStateException("No server to send " + m.type().getSimpleName() + " to");
        ServerPlayer sender = null;
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            // Forge sends from the client's own connection, so the sender is that client's player.
            // Here the server's player list is scanned, and the last player whose connection has a
            // client becomes the sender.
            if (p.f_8906_.client != null) sender = p;
        }
        if (sender == null) throw new IllegalStateException("No player with a client is logged in");
        server.execute(receiver(message, new NetworkEvent.Context(sender)));
    }

    private Message<?> lookUp(Object message) {
        Message<?> m = byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        return m;
    }

    /** Encodes the message, decodes a copy from the bytes and returns what the receiver runs. */
    private Runnable receiver(Object message, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encode(lookUp(message), message, buf);
        Message<?> m = byIndex.get((int) buf.readUnsignedByte());
        return decodeAndHandle(m, buf, context);
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> m, Object message, FriendlyByteBuf buf) {
        buf.writeByte(m.index());
        m.encoder().accept((M) message, buf);
    }

    private static <M> Runnable decodeAndHandle(Message<M> m, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M copy = m.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException(m.type().getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        }
        return () -> m.consumer().accept(copy, () -> context);
    }

    private <M> void add(Message<M> m) {
        if (byClass.containsKey(m.type()) || byIndex.containsKey(m.index())) {
            throw new IllegalArgumentException("Message " + m.type().getName() + " or index " + m.index() + " already registered on " + name);
        }
        if (m.index() < 0 || m.index() > 255) throw new IllegalArgumentException("Index out of range: " + m.index());
        byClass.put(m.type(), m);
        byIndex.put(m.index(), m);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The consumer runs on the receiving side's main thread; the packet counts as handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                // In this stub, enqueueWork runs the handler at once on the calling thread,
                // whereas Forge's hands it from the network thread to the main thread's queue.
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            channel.add(new Message<>(type, index, direction, encoder, decoder, consumer));
        }
    }
}
