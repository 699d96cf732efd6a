/*
 * Routes Forge server, player, chat and entity events into the story code. Every handler needing
 * story state reads WeirdData from the overworld, so the stage and the tracked Bill are shared
 * across dimensions. Chat spells reach StoryManager.onChat on the server thread, stage packets
 * follow each login, dimension change and respawn, and the fainted set and PETRIFIED effect gate
 * attacks and jumps. Giant scaling is applied on load, on tracking and on size recalculation, and
 * static story state is cleared when the server stops.
 */
package com.melsaza.story;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.WeirdMonster;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModEffects;
import com.melsaza.registry.ModItems;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "melsaza")
public final class StoryEvents {

    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent event) {
        // Tick events fire once per phase; keeping only END runs the story tick a single time per
        // server tick.
        if (event.phase != TickEvent.Phase.END) return;
        StoryManager.tick(event.getServer().m_129783_()); // overworld
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Decay is skipped on levels whose f_46443_ flag is set, the same flag size uses to pick
        // CLIENT_SCALES.
        if (event.player.m_9236_().f_46443_) return;
        StoneGaze.decay(event.player);
    }

    /**
     * Chat drives the spells. On the server thread the message is handled
     * directly; otherwise messages containing a spell keyword are cancelled
     * and handed to the server thread.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void chat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        String message = event.getRawText();
        if (player.f_8924_.m_18695_()) {
            // Only messages that onChat accepts are cancelled; everything else goes to chat as
            // usual.
            if (StoryManager.onChat(player, message)) event.setCanceled(true);
            return;
        }
        String lower = message.toLowerCase(Locale.ROOT);
        // Off the server thread onChat cannot be asked, so any message merely containing a
        // keyword, such as "lumens", is withheld from chat whether or not onChat treats it as a
        // spell.
        if (lower.contains("triangulum") || lower.contains("entangulum") || lower.contains("vocavi")
                || lower.contains("ventium") || lower.contains("lumen") || lower.contains("domus")) {
            event.setCanceled(true);
            // The raw message is handled later on the server thread; onChat's result is ignored
            // because the event is already cancelled.
            player.f_8924_.execute(() -> StoryManager.onChat(player, message));
        }
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        WeirdData data = WeirdData.get(player.f_8924_.m_129783_());
        // The flag is set before the stage check, so a player whose first login comes after stage
        // 0 never receives the journal later.
        if (!persisted.m_128471_("wm_journal")) {
            persisted.m_128379_("wm_journal", true);
            player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
            if (data.stage == WeirdData.DORMANT) {
                player.m_150109_().m_36054_(new ItemStack(ModItems.JOURNAL.get()));
                player.m_213846_(Component.m_237113_("Çantanda eski, kırmızı kapaklı bir günlük buldun... "
                        + "Kapağında altı parmaklı bir el var. (Sağ tık: oku, Shift + Sağ tık: yön bul)")
                        .m_130944_(new ChatFormatting[]{ChatFormatting.GOLD, ChatFormatting.ITALIC}));
            }
        }
        // Sent on every login, first or not.
        ModNet.stage(player, StoryManager.stagePacket(data));
    }

    @SubscribeEvent
    public static void changedDim(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Same stage packet as at login, built from overworld data whatever dimension the player
        // entered.
        ModNet.stage(player, StoryManager.stagePacket(WeirdData.get(player.f_8924_.m_129783_())));
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ModNet.stage(player, StoryManager.stagePacket(WeirdData.get(player.f_8924_.m_129783_())));
    }

    /** Fainted players cannot be attacked. */
    @SubscribeEvent
    public static void attack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player player && StoryManager.FAINTED.contains(player.m_20148_())) {
            event.setCanceled(true);
        }
    }

    /** Petrified entities and fainted players cannot jump. */
    @SubscribeEvent
    public static void jump(LivingEvent.LivingJumpEvent event) {
        var entity = event.getEntity();
        if (entity.m_21023_(ModEffects.PETRIFIED.get())
                || (entity instanceof Player player && StoryManager.FAINTED.contains(player.m_20148_()))) {
            // Scaling by (1, 0, 1) zeroes the vertical velocity while keeping horizontal motion,
            // cancelling the upward push of the jump.
            entity.m_20256_(entity.m_20184_().m_82542_(1, 0, 1));
        }
    }

    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !(event.getLevel() instanceof ServerLevel level)) return;
        WeirdData data = WeirdData.get(level.m_7654_().m_129783_());
        // A positive Giants.scale marks a giant; onLoad is told whether the story is at stage 5.
        if (event.getEntity() instanceof Mob mob && Giants.scale(mob) > 0) {
            Giants.onLoad(mob, data.stage == WeirdData.ENDED);
        }
        if (event.getEntity() instanceof Mob mob) SummonSequence.onLoad(mob);
        if (data.stage == WeirdData.ENDED && event.getEntity() instanceof WeirdMonster m && m.getPersistentData().m_128471_(WeirdMonster.STORY_TAG)) {
            event.setCanceled(true); // story monsters are dropped at stage 5
        }
        // a non-clone Bill in mode 1 loaded from disk that isn't the tracked one is dropped
        if (event.getEntity() instanceof BillCipherEntity bill) {
            // With no tracked billId nothing is dropped here, and Bills spawned fresh rather than
            // loaded from disk are never dropped by this check.
            if (!bill.isClone() && bill.getMode() == BillCipherEntity.MODE_FIGHT && data.billId != null
                    && !bill.m_20148_().equals(data.billId) && event.loadedFromDisk()) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void startTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof Mob mob) || !(event.getEntity() instanceof ServerPlayer player)) return;
        float scale = Giants.scale(mob);
        // Sent per player as each starts tracking, so players who come into range later also
        // receive the scale.
        if (scale > 0) ModNet.giantTo(player, mob, scale);
    }

    @SubscribeEvent
    public static void size(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof LivingEntity living)) return;
        if (living.m_9236_() == null) return;
        // The server reads "wm_giant" from the entity's own data, the client reads CLIENT_SCALES
        // keyed by m_19879_ with 0 as default; any value not above 0 leaves the size as computed.
        float scale = living.m_9236_().f_46443_
                ? Giants.CLIENT_SCALES.getOrDefault(living.m_19879_(), 0f)
                : living.getPersistentData().m_128457_(Giants.TAG);
        if (scale > 0) event.setNewSize(event.getNewSize().m_20388_(scale), true);
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        WeirdCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppingEvent event) {
        // These are static and would outlive the world in the same JVM, so the pending sequence,
        // block work, fainted set, chants, timed callbacks and the sky Bill and pyramid flags are
        // reset before another world starts.
        SummonSequence.cancel();
        BlockWork.clear();
        StoryManager.FAINTED.clear();
        StoryManager.CHANT.clear();
        StoryManager.LATER.clear();
        StoryManager.skyBillSpawned = false;
        StoryManager.fearamidQueued = false;
    }

    private StoryEvents() {}
}
