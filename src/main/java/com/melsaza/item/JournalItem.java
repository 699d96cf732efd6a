/*
 * A journal item with two right-click actions, chosen by player.m_6144_(). When that is true, the
 * server calls StoryManager.pointToGoal for the player and starts a 20-tick cooldown. Otherwise
 * the client calls ClientHooks.openJournal.
 */
package com.melsaza.item;

import com.melsaza.client.ClientHooks;
import com.melsaza.story.StoryManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class JournalItem extends Item {
    public JournalItem(Properties p) { super(p); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack st = player.m_21120_(hand);
        if (player.m_6144_()) {
            // Shift + sağ tık: hedefe yön gösterir.
            if (!level.f_46443_ && player instanceof ServerPlayer sp) {
                StoryManager.pointToGoal(sp);
                player.m_36335_().m_41524_(this, 20);
            }
        } else if (level.f_46443_) {
            // DistExecutor runs the supplier only on Dist.CLIENT, so ClientHooks is reached only
            // on that side.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> ClientHooks::openJournal);
        }
        // Both sides build the same result, passing level.f_46443_.
        return InteractionResultHolder.m_19092_(st, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack st, @Nullable Level l, List<Component> tip, TooltipFlag f) {
        tip.add(Component.m_237113_("Kapağında altı parmaklı altın bir el var.")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC));
        tip.add(Component.m_237113_("Sağ Tık: Oku").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237113_("Shift + Sağ Tık: Hedefe yön bul").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Always returns false, for every stack.
     */
    @Override
    public boolean m_5812_(ItemStack st) { return false; }
}
