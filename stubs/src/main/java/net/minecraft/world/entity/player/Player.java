// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** A player: profile, inventory with hotbar and armor, item cooldowns, game mode. */
public abstract class Player extends LivingEntity {
    /** Forge: the key in the persistent data whose contents survive death. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public GameProfile m_36316_() { return gameProfile; }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public boolean m_7500_() { return gameMode == GameMode.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameMode == GameMode.SPECTATOR; }

    /** Real isInvulnerableTo: creative and spectator players take no damage but the bypassing kind. */
    @Override
    public boolean m_6673_(net.minecraft.world.damagesource.DamageSource source) {
        return super.m_6673_(source) || (m_7500_() || m_5833_())
                && !source.m_269415_().tags().contains("bypasses_invulnerability");
    }

    /** Shows a message in chat or (actionBar) above the hotbar; players without a screen drop it. */
    public void m_5661_(Component message, boolean actionBar) {}

    /** A standing player's eyes are 1.62 above its feet. */
    @Override
    public float m_6431_(Pose pose, EntityDimensions dims) { return 1.62F; }

    /** Posts Forge's PlayerTickEvent around the living tick, counts cooldowns, ticks worn armor. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        inventory.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.m_8020_(40);
            case FEET -> inventory.m_36052_(0);
            case LEGS -> inventory.m_36052_(1);
            case CHEST -> inventory.m_36052_(2);
            case HEAD -> inventory.m_36052_(3);
        };
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.m_6836_(inventory.f_35977_, stack);
            case OFFHAND -> inventory.m_6836_(40, stack);
            case FEET -> inventory.m_6836_(36, stack);
            case LEGS -> inventory.m_6836_(37, stack);
            case CHEST -> inventory.m_6836_(38, stack);
            case HEAD -> inventory.m_6836_(39, stack);
        }
    }

    // ---- own ----
    public void setGameMode(GameMode mode) { this.gameMode = mode; }

    /**
     * Right-click in the air with the stack in the hand, as the game does on each side: refused
     * while the item cools down, otherwise the item's m_7203_; the hand gets the returned stack.
     */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || cooldowns.m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        ItemStack left = r.m_19095_();
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND,
                left.m_41619_() ? ItemStack.f_41583_ : left);
        return r.m_19089_();
    }

    /** Right-click on a block: the item's m_6225_ with a real UseOnContext, unless it cools down. */
    public InteractionResult useItemOn(BlockHitResult hit, InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || cooldowns.m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResult r = stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
        if (stack.m_41619_()) {
            m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND,
                    ItemStack.f_41583_);
        }
        return r;
    }

    /** attack: a melee hit for the attack damage attribute, as a player attack. */
    public void m_5706_(Entity target) {
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }

    public enum GameMode { SURVIVAL, CREATIVE, SPECTATOR }
}
