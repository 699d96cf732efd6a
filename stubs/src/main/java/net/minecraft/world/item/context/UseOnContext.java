// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** What a right-click on a block knows: who, with which hand and stack, where and on which face. */
public class UseOnContext {
    @Nullable private final Player player;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hit);
    }

    /**
     * The hand argument is dropped here, unlike Minecraft's UseOnContext, which keeps it and
     * returns it from getHand.
     */
    protected UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.hitResult = hit;
        this.itemStack = stack;
        this.level = level;
    }

    public BlockPos m_8083_() { return hitResult.m_82425_(); }

    public Direction m_43719_() { return hitResult.m_82434_(); }

    public ItemStack m_43722_() { return itemStack; }

    @Nullable
    public Player m_43723_() { return player; }

    public Level m_43725_() { return level; }
}
