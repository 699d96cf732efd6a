/*
 * A right-click beam weapon. Each use plays a sound. On the server it traces from
 * player.m_146892_() along m_20154_() for up to 48 units, stops at the first block or matching
 * living entity, and hands that entity to hit(). It then draws cyan particles along the beam and
 * spends one durability. Damage depends on the target's type; BillCipherEntity is also marked and
 * gets no sideways push. An 18-tick cooldown applies on both sides, and WEIRDNESS_SHARD repairs
 * the item.
 */
package com.melsaza.item;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.WeirdMonster;
import com.melsaza.registry.ModItems;
import com.melsaza.registry.ModSounds;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Ford'un Destabilizatörü — sağ tık: bakılan yöne mavi bir ışın fırlatır.
 * Bill Cipher'ı "sarsar", tuhaf yaratıklara da ek hasar verir.
 */
public class DestabilizerItem extends Item {

    public DestabilizerItem(Properties p) { super(p); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack st = player.m_21120_(hand);
        // Her durumda ses (görünür geri bildirim)
        level.m_5594_(player, player.m_20183_(), ModSounds.DESTABILIZER.get(),
                SoundSource.PLAYERS, 1.2f, 0.9f + level.f_46441_.m_188501_() * 0.2f);

        if (level instanceof ServerLevel sl) {
            Vec3 from = player.m_146892_();
            Vec3 dir = player.m_20154_();
            // End of the beam before any clipping, 48 units along dir.
            Vec3 to = from.m_82549_(dir.m_82490_(48.0));

            BlockHitResult bh = sl.m_45547_(
                    new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // A block hit shortens the beam, so the entity search below cannot reach past that
            // block.
            if (bh.m_6662_() != HitResult.Type.MISS) {
                to = bh.m_82450_();
            }
            // Searches the box between from and to, grown by 1.5, with 0.6 as the extra margin.
            // Candidates must be a LivingEntity, pass m_6084_(), not be the user, and fail
            // m_5833_().
            EntityHitResult eh = ProjectileUtil.m_150175_(sl, player, from, to,
                    new AABB(from, to).m_82400_(1.5),
                    e -> e instanceof LivingEntity && e.m_6084_() && e != player && !e.m_5833_(),
                    0.6f);
            // Only an entity hit moves the end point, so the particles stop at that entity.
            if (eh != null) {
                to = eh.m_82450_();
                hit(player, eh.m_82443_());
            }

            // ışın parçacıkları
            Vec3 start = from.m_82549_(dir.m_82490_(0.8)).m_82520_(0, -0.15, 0);
            // Particles start 0.8 ahead of from and 0.15 lower, so len is measured from that
            // point, not from from.
            double len = to.m_82554_(start);
            // Steps by 0.35. A 10-unit beam gives d = 0, 0.35, … 9.8, which is 29 cyan points.
            for (double d = 0; d < len; d += 0.35) {
                Vec3 p = start.m_82549_(to.m_82546_(start).m_82541_().m_82490_(d));
                sl.m_8767_(CYAN, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0);
                // Adds an extra particle at a point whenever sl.f_46441_.m_188503_(3) returns 0.
                if (sl.f_46441_.m_188503_(3) == 0) {
                    sl.m_8767_(ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.08, 0.08, 0.08, 0.05);
                }
            }
            sl.m_8767_(ParticleTypes.f_123810_, to.f_82479_, to.f_82480_, to.f_82481_,
                    20, 0.2, 0.2, 0.2, 0.12);
            sl.m_8767_(ParticleTypes.f_123747_,
                    to.f_82479_, to.f_82480_, to.f_82481_, 1, 0, 0, 0, 0);
            // Costs one durability on each server-side use, even when nothing is hit. The callback
            // receives the hand that was used.
            st.m_41622_(1, player, pl -> pl.m_21190_(hand));
        }
        // The cooldown is set outside the server block, so both sides apply the same 18 ticks.
        player.m_36335_().m_41524_(this, 18);
        return InteractionResultHolder.m_19092_(st, level.f_46443_);
    }

    /**
     * Chooses damage by type: 18 for BillCipherEntity, which is also marked destabilized; 16 for
     * any other WeirdMonster; 7 for everything else.
     */
    private static void hit(Player player, Entity e) {
        float dmg;
        if (e instanceof BillCipherEntity b) {
            b.markDestabilized(); dmg = 18f;
        } else if (e instanceof WeirdMonster) {
            dmg = 16f;
        } else {
            dmg = 7f;
        }
        // f_19802_ is set to 0 right before the m_6469_ call, in that order.
        e.f_19802_ = 0;
        e.m_6469_(player.m_269291_().m_269104_(player, player), dmg);
        Vec3 push = e.m_20182_().m_82546_(player.m_20182_()).m_82541_()
                .m_82490_(e instanceof BillCipherEntity ? 0.0 : 0.8);
        e.m_5997_(push.f_82479_, 0.2, push.f_82481_);
    }

    @Override public boolean m_6832_(ItemStack st, ItemStack repair) {
        return repair.m_150930_(ModItems.WEIRDNESS_SHARD.get());
    }

    /**
     * Colour 0.30, 0.95, 1.0 at size 1.2. The field is static, so it is set when the class loads,
     * before any use call reads it.
     */
    private static final DustParticleOptions CYAN =
            new DustParticleOptions(new Vector3f(0.30f, 0.95f, 1.0f), 1.2f);

    @Override
    public void m_7373_(ItemStack st, @Nullable Level l, List<Component> tip, TooltipFlag f) {
        tip.add(Component.m_237113_("Ford'un icadı. Tuhaflığı parçalar.")
                .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC));
        tip.add(Component.m_237113_("Bill Cipher'a 3 kat etkili, tuhaf yaratıklara ağır hasar.")
                .m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237113_("Tuhaflık Parçası ile onarılır.").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
