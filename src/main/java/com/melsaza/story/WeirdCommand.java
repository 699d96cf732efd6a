/*
 * Registers /melsaza for sources with permission level 2, with four subcommands that read or
 * push the story state in WeirdData for the server's overworld. locate prints a status summary.
 * wave schedules the next wave soon. stage forces a named stage through StoryManager, then marks
 * the data dirty and syncs all players. statue_here rebuilds the statue next to the caller. Each
 * handler returns 1 on success and 0 when it refuses.
 */
package com.melsaza.story;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Admin tool for the event: /melsaza subcommands. */
public final class WeirdCommand {
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.m_82127_("melsaza").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("locate").executes(WeirdCommand::locate))
                .then(Commands.m_82127_("wave").executes(WeirdCommand::wave))
                .then(Commands.m_82127_("stage")
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.m_82967_(new String[]{"dormant", "weird", "fearamid", "boss", "ended"}, b))
                                .executes(WeirdCommand::stage)))
                .then(Commands.m_82127_("statue_here").executes(WeirdCommand::statueHere)));
    }

    private static int locate(CommandContext<CommandSourceStack> c) {
        ServerLevel lvl = c.getSource().m_81377_().m_129783_();
        WeirdData d = WeirdData.get(lvl);
        // The summary shows the stage number, wave, statue and fearamid positions (or "-" when
        // unset) and the number of logged block changes.
        c.getSource().m_288197_(() -> Component.m_237113_("Asama: " + d.stage + " | Dalga: " + d.wave
                + "\nHeykel: " + (d.statue == null ? "-" : d.statue.m_123344_()) + (d.statueBuilt ? " (insa edildi)" : " (bekliyor)")
                + "\nKorku Piramidi: " + (d.fearamid == null ? "-" : d.fearamid.m_123344_())
                + "\nKayitli blok degisikligi: " + d.changes.size()), false);
        return 1;
    }

    private static int wave(CommandContext<CommandSourceStack> c) {
        ServerLevel lvl = c.getSource().m_81377_().m_129783_();
        WeirdData d = WeirdData.get(lvl);
        // Outside the WEIRD stage nothing is changed and 0 is returned.
        if (d.stage != WeirdData.WEIRD) { c.getSource().m_81352_(Component.m_237113_("Dalgalar yalnizca Melsaza asamasinda calisir.")); return 0; }
        // 165 ticks is about 8 seconds at 20 ticks per second, which matches the reply. Resetting
        // announced makes the next wave count as not yet announced.
        d.nextWave = lvl.m_46467_() + 165L;
        d.announced = false;
        d.m_77762_();
        c.getSource().m_288197_(() -> Component.m_237113_("Bir sonraki dalga 8 saniye icinde."), true);
        return 1;
    }

    private static int stage(CommandContext<CommandSourceStack> c) {
        ServerLevel lvl = c.getSource().m_81377_().m_129783_();
        WeirdData d = WeirdData.get(lvl);
        String name = StringArgumentType.getString(c, "stage");
        // This is null when the command comes from the console or another non-player source; the
        // branches below allow for that.
        ServerPlayer who = c.getSource().m_230896_();
        switch (name) {
            // Dormant only resets the stage number and cancels the summon sequence. Positions and
            // the change log are left as they are.
            case "dormant" -> { d.stage = WeirdData.DORMANT; SummonSequence.cancel(); }
            // Without a calling player, the start position falls back to one taken from the level
            // via m_220360_.
            case "weird" -> StoryManager.beginMelsaza(lvl, who, who != null ? who.m_20183_() : lvl.m_220360_());
            // If the fearamid already exists, only the stage number is changed, so nothing is
            // rebuilt.
            case "fearamid" -> { if (d.fearamid == null) StoryManager.raiseFearamid(lvl, d, who); else d.stage = WeirdData.FEARAMID; }
            case "boss" -> {
                if (d.fearamid == null) { c.getSource().m_81352_(Component.m_237113_("Once 'fearamid' asamasini baslat.")); return 0; }
                // The stage stays FEARAMID rather than BOSS and the fearamid is flagged as built.
                // A calling player is placed one block above the base, 10.5 blocks along +Z from
                // the origin's block corner. With yaw 180 they face back toward the origin.
                d.stage = WeirdData.FEARAMID; d.fearamidBuilt = true;
                if (who != null) who.m_8999_(lvl, d.fearamid.m_123341_() + 0.5, d.fearamidBaseY + 1, d.fearamid.m_123343_() + 10.5, 180.0F, 0.0F);
            }
            // null is passed where other branches pass the calling player.
            case "ended" -> StoryManager.onBillDefeated(lvl, null);
            default -> { c.getSource().m_81352_(Component.m_237113_("Bilinmeyen asama.")); return 0; }
        }
        // Every successful branch ends here, so the changes are saved and every client is
        // resynced.
        d.m_77762_();
        StoryManager.syncAll(lvl, d);
        c.getSource().m_288197_(() -> Component.m_237113_("Asama: " + name), true);
        return 1;
    }

    private static int statueHere(CommandContext<CommandSourceStack> c) {
        ServerPlayer p = c.getSource().m_230896_();
        if (p == null) return 0;
        ServerLevel lvl = c.getSource().m_81377_().m_129783_();
        WeirdData d = WeirdData.get(lvl);
        // The statue is placed six blocks along +Z from the caller's block.
        d.statue = p.m_20183_().m_7918_(0, 0, 6);
        // Clearing the flag before build lets a statue be rebuilt even after one was already
        // built.
        d.statueBuilt = false;
        StatueBuilder.build(lvl, d);
        StoryManager.syncAll(lvl, d);
        c.getSource().m_288197_(() -> Component.m_237113_("Bill'in heykeli insa edildi: " + d.statue.m_123344_()), true);
        return 1;
    }

    private WeirdCommand() {}
}
