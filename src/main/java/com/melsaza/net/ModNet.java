/*
 * Defines one Forge SimpleChannel and the six message records it carries. Each record has a static
 * enc/dec pair that writes and reads its fields in a fixed order. init registers five
 * server-to-client messages, whose handlers pass the decoded record to ClientPackets through
 * client(), and one client-to-server DealChoice message that goes to SummonSequence.onDealChoice.
 * The public static senders build records and address them to one player, to each player of a
 * collection in turn, to every player, or to everyone tracking an entity. init must run before any
 * send, because the channel only knows a record class once it has been registered.
 */
package com.melsaza.net;

import com.melsaza.WeirdMod;
import com.melsaza.client.ClientPackets;
import com.melsaza.story.SummonSequence;

import java.util.Collection;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The whole wire protocol. One channel; messages are tiny records.
 *  Server -> client presentation is FX packets keyed by a small int. */
public final class ModNet {

    private static final String VERSION = "1";
    /**
     * Both the client and server acceptance predicates compare the peer's channel version to
     * VERSION with equals, so a peer reporting any other string is refused the channel.
     */
    public static final SimpleChannel CH = NetworkRegistry.newSimpleChannel(
            WeirdMod.id("main"), () -> VERSION, VERSION::equals, VERSION::equals);

    // ---- FX type codes (server -> client.fx.type) ----
    public static final int GRAY_ON = 1;
    public static final int GRAY_OFF = 2;
    public static final int FADE_BLACK = 3;
    public static final int FADE_WHITE = 4;
    public static final int SHAKE = 5;
    public static final int WAVE = 6;
    public static final int FAINT = 7;
    public static final int WAKE = 8;
    public static final int BILL_FACE = 9;
    public static final int GRAY_PULSE = 10;
    public static final int CLEAR = 11;
    public static final int TITLE_FLASH = 12;
    public static final int MUSIC = 13;        // payload a = track id (see below), b = ticks
    public static final int MUSIC_STOP = 14;

    // which music track a MUSIC packet plays
    public static final int TRACK_SUMMON = 1;
    public static final int TRACK_RIFT = 2;
    public static final int TRACK_FEARAMID = 3;
    public static final int TRACK_FINALE = 4;
    public static final int TRACK_STINGER = 5;

    /**
     * Generic effect packet: type is one of the codes above, x/y/z a position, and a/b two ints
     * read per type. MUSIC uses a as a TRACK_ code and b as ticks, so musicAll(ps, TRACK_RIFT,
     * 200) sends Fx(13, x, y, z, 2, 200).
     */
    public record Fx(int type, double x, double y, double z, int a, int b) {
        static void enc(Fx m, FriendlyByteBuf b) {
            // Field order here is the wire layout: type, the three doubles, then a and b. dec
            // reads them in the same sequence, and reordering one side alone garbles every later
            // field.
            b.m_130130_(m.type); b.writeDouble(m.x); b.writeDouble(m.y); b.writeDouble(m.z);
            b.m_130130_(m.a); b.m_130130_(m.b);
        }
        static Fx dec(FriendlyByteBuf b) {
            // Java evaluates constructor arguments left to right, which is what lines these reads
            // up with enc's writes.
            return new Fx(b.m_130242_(), b.readDouble(), b.readDouble(), b.readDouble(),
                    b.m_130242_(), b.m_130242_());
        }
    }

    // s->c dialogue line: speaker 0=say, 1=narrate, 2=ford
    public record Dialogue(String text, int ticks, int speaker) {
        /**
         * The same 2048 is passed when writing and when reading the text, and the two must stay
         * equal for the string to round-trip.
         */
        static void enc(Dialogue m, FriendlyByteBuf b) { b.m_130072_(m.text, 2048); b.m_130130_(m.ticks); b.m_130130_(m.speaker); }
        static Dialogue dec(FriendlyByteBuf b) { return new Dialogue(b.m_130136_(2048), b.m_130242_(), b.m_130242_()); }
    }

    // s->c world-state sync for the summon/rift/Fearamid stage
    public record StageSync(int stage, long fearamid, long statue, long rift, long riftOpen,
                            long riftClose, long riseStart, int baseY, int riseFrom, boolean built) {
        /**
         * Ten fields are written in declaration order: stage, six longs, two ints, then the
         * boolean. dec reads them back in exactly that order.
         */
        static void enc(StageSync m, FriendlyByteBuf b) {
            b.m_130130_(m.stage); b.writeLong(m.fearamid); b.writeLong(m.statue); b.writeLong(m.rift);
            b.writeLong(m.riftOpen); b.writeLong(m.riftClose); b.writeLong(m.riseStart);
            b.writeInt(m.baseY); b.writeInt(m.riseFrom); b.writeBoolean(m.built);
        }
        static StageSync dec(FriendlyByteBuf b) {
            return new StageSync(b.m_130242_(), b.readLong(), b.readLong(), b.readLong(),
                    b.readLong(), b.readLong(), b.readLong(), b.readInt(), b.readInt(), b.readBoolean());
        }
    }

    /**
     * The record has no components, so enc writes nothing and dec just constructs a fresh
     * instance; the packet's arrival is the whole message.
     */
    public record OpenDeal() { static void enc(OpenDeal m, FriendlyByteBuf b) {} static OpenDeal dec(FriendlyByteBuf b) { return new OpenDeal(); } }
    public record DealChoice(boolean accept) { // c->s
        static void enc(DealChoice m, FriendlyByteBuf b) { b.writeBoolean(m.accept); }
        static DealChoice dec(FriendlyByteBuf b) { return new DealChoice(b.readBoolean()); }
    }

    // s->c scale an entity visually. id, scale
    public record Giant(int entityId, float scale) {
        static void enc(Giant m, FriendlyByteBuf b) { b.m_130130_(m.entityId); b.writeFloat(m.scale); }
        static Giant dec(FriendlyByteBuf b) { return new Giant(b.m_130242_(), b.readFloat()); }
    }

    public static void init() {
        // Discriminators are handed out 0 to 5 in call order (Fx 0, Dialogue 1, StageSync 2,
        // OpenDeal 3, Giant 4, DealChoice 5). Inserting a message anywhere but the end shifts
        // every later id, so both sides must run the same build of this method.
        int id = 0;
        CH.messageBuilder(Fx.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Fx::enc).decoder(Fx::dec).consumerMainThread((m, c) -> client(c, () -> ClientPackets.fx(m))).add();
        CH.messageBuilder(Dialogue.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Dialogue::enc).decoder(Dialogue::dec).consumerMainThread((m, c) -> client(c, () -> ClientPackets.dialogue(m))).add();
        CH.messageBuilder(StageSync.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StageSync::enc).decoder(StageSync::dec).consumerMainThread((m, c) -> client(c, () -> ClientPackets.stage(m))).add();
        CH.messageBuilder(OpenDeal.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenDeal::enc).decoder(OpenDeal::dec).consumerMainThread((m, c) -> client(c, ClientPackets::openDeal)).add();
        CH.messageBuilder(Giant.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Giant::enc).decoder(Giant::dec).consumerMainThread((m, c) -> client(c, () -> ClientPackets.giant(m))).add();
        CH.messageBuilder(DealChoice.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DealChoice::enc).decoder(DealChoice::dec).consumerMainThread((m, c) -> {
                    // When getSender returns null the choice is dropped instead of reaching
                    // SummonSequence.
                    ServerPlayer p = c.get().getSender();
                    if (p != null) SummonSequence.onDealChoice(p, m.accept());
                }).add();
    }

    /** Client-only routing: the real work is gated to Dist.CLIENT. */
    private static void client(Supplier<NetworkEvent.Context> c, Runnable r) {
        // The supplier returns a method reference rather than calling r itself, so r, and the
        // ClientPackets code it points at, runs only on the physical client; on a dedicated server
        // nothing runs.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> r::run);
        // The packet is marked handled on every side, even when nothing ran, so it is never
        // reported as unhandled.
        c.get().setPacketHandled(true);
    }

    // ---- server -> client senders ----
    public static void fx(ServerPlayer p, int type, Vec3 pos, int a, int b) {
        // Sends to exactly one player, flattening the Vec3's fields into the record's three
        // doubles.
        CH.send(PacketDistributor.PLAYER.with(() -> p), new Fx(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, a, b));
    }
    /**
     * Overload that passes the Vec3.f_82478_ constant as position, so fx(p, SHAKE, 20, 0) sends
     * Fx(5, that vector's coordinates, 20, 0).
     */
    public static void fx(ServerPlayer p, int type, int a, int b) { fx(p, type, Vec3.f_82478_, a, b); }
    public static void fxAll(Collection<ServerPlayer> ps, int type, Vec3 pos, int a, int b) {
        // Sends one packet per player in iteration order; an empty collection sends nothing.
        for (ServerPlayer p : ps) fx(p, type, pos, a, b);
    }
    public static void fxAll(Collection<ServerPlayer> ps, int type, int a, int b) {
        fxAll(ps, type, Vec3.f_82478_, a, b);
    }
    public static void say(Collection<ServerPlayer> ps, String text, int ticks) {
        // Speaker 0. narrate and ford below differ only in sending 1 and 2, the codes the Dialogue
        // record lists.
        for (ServerPlayer p : ps) CH.send(PacketDistributor.PLAYER.with(() -> p), new Dialogue(text, ticks, 0));
    }
    public static void narrate(Collection<ServerPlayer> ps, String text, int ticks) {
        for (ServerPlayer p : ps) CH.send(PacketDistributor.PLAYER.with(() -> p), new Dialogue(text, ticks, 1));
    }
    public static void ford(Collection<ServerPlayer> ps, String text, int ticks) {
        for (ServerPlayer p : ps) CH.send(PacketDistributor.PLAYER.with(() -> p), new Dialogue(text, ticks, 2));
    }
    public static void musicAll(Collection<ServerPlayer> ps, int track, int ticks) {
        // MUSIC reuses the Fx payload, with the track in a and ticks in b.
        fxAll(ps, MUSIC, track, ticks);
    }
    public static void stage(ServerPlayer p, StageSync s) { CH.send(PacketDistributor.PLAYER.with(() -> p), s); }
    public static void stageAll(ServerLevel l, StageSync s) {
        // PacketDistributor.ALL sends to every connected player; the level argument plays no part
        // in the addressing.
        CH.send(PacketDistributor.ALL.noArg(), s);
    }
    public static void openDeal(ServerPlayer p) { CH.send(PacketDistributor.PLAYER.with(() -> p), new OpenDeal()); }
    public static void giant(Entity e, float scale) {
        // TRACKING_ENTITY addresses every player currently tracking e, identifying the entity by
        // the int from m_19879_.
        CH.send(PacketDistributor.TRACKING_ENTITY.with(() -> e), new Giant(e.m_19879_(), scale));
    }
    public static void giantTo(ServerPlayer p, Entity e, float scale) {
        // Same Giant packet, sent to one chosen player whether or not that player tracks e.
        CH.send(PacketDistributor.PLAYER.with(() -> p), new Giant(e.m_19879_(), scale));
    }
    /**
     * Client-side sender; the server receives it through the DealChoice handler registered in
     * init.
     */
    public static void dealChoice(boolean accept) { CH.sendToServer(new DealChoice(accept)); }

    private ModNet() {}
}
