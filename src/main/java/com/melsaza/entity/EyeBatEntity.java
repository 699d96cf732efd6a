/*
 * Runs a flying monster's attack cycle from fly as three states: circling while a cooldown counts
 * down, a swoop that chases and bites, and a gaze that holds position and draws the beam. The gaze
 * flag sits in synched entity data, so isGazing gives the same answer wherever it is read.
 * gazeTicks, cooldown and swoop are plain fields that only fly changes. A finished gaze always
 * resets cooldown, but a swoop resets it only when it lands a bite.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModSounds;
import com.melsaza.story.StoneGaze;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * EYEBAT — winged eyeball. When its cooldown is over and it sees the target,
 * it either swoops in to bite or stops and fires a GAZE BEAM: a red line of
 * dust to the target, and every tick the beam reaches a player it feeds
 * StoneGaze.
 */
public class EyeBatEntity extends WeirdFlyer {
    /**
     * Given false in m_8097_, and flipped only by fly: on when a gaze starts, off when gazeTicks
     * runs out.
     */
    private static final EntityDataAccessor<Boolean> GAZING =
        SynchedEntityData.m_135353_(EyeBatEntity.class, EntityDataSerializers.f_135035_);
    private static final DustParticleOptions RED =
        new DustParticleOptions(new Vector3f(1f, 0.1f, 0.15f), 0.9f); // red/crimson beam
    /**
     * Fly calls left in the current gaze. It is set to 40 at the start and counted down whether or
     * not the target is visible, so a gaze always ends on time.
     */
    private int gazeTicks;
    /**
     * Starts at 40, so a new bat circles for 40 fly calls before it first picks an attack.
     */
    private int cooldown = 40;
    /**
     * Fly calls left in a swoop: 30 at the start, zeroed early by a bite.
     */
    private int swoop;

    public EyeBatEntity(EntityType<? extends EyeBatEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 6;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 10.0)
            .m_22268_(Attributes.f_22281_, 2.0)
            .m_22268_(Attributes.f_22277_, 40.0)
            .m_22268_(Attributes.f_22279_, 0.3)
            .m_22268_(Attributes.f_22280_, 0.5);
    }

    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(GAZING, false); }

    public boolean isGazing() { return f_19804_.m_135370_(GAZING); }

    @Override
    protected void fly(LivingEntity t) {
        double dist = m_20270_(t);
        if (isGazing()) {
            // drift slowly to a spot 6 blocks out from the target while holding the beam
            Vec3 side = m_20182_().m_82546_(t.m_20182_()).m_82542_(1, 0, 1).m_82541_();
            // Hold point is 6 blocks out and 3 up. The small steer value 0.08 makes it drift,
            // against 0.38 when circling and 0.7 when swooping.
            steer(t.m_20182_().m_82549_(side.m_82490_(6)).m_82520_(0, 3, 0), 0.08);
            if (m_142582_(t)) {
                // Only players get StoneGaze progress, with 1 passed on every call where the
                // target is in sight; other targets just get the beam.
                if (t instanceof Player p) StoneGaze.gaze(p, 1);
                // the beam drawn as a long line of red dust
                ServerLevel sl = (ServerLevel) m_9236_();
                Vec3 from = m_146892_(), to = t.m_146892_();
                // The step is one fourteenth of the eye-to-eye line, and i runs from 1 to 13. That
                // gives 13 particles between the eyes and none on either end; a 7-block gap puts
                // one every 0.5 blocks.
                Vec3 step = to.m_82546_(from).m_82490_(1d / 14);
                for (int i = 1; i < 14; i++) {
                    Vec3 p = from.m_82549_(step.m_82490_(i));
                    sl.m_8767_(RED, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.03, 0.03, 0.03, 0);
                }
            }
            // On the last gaze call the flag is cleared and cooldown becomes 80 plus the
            // m_188503_(60) draw, so the bat circles at least 80 calls before it attacks again.
            if (--gazeTicks <= 0) { f_19804_.m_135381_(GAZING, false); cooldown = 80 + f_19796_.m_188503_(60); }
            return;
        }
        if (swoop > 0) {
            swoop--;
            steer(t.m_146892_(), 0.7);
            // When close enough it calls m_7327_ and ends the swoop with a cooldown of at least
            // 25. A swoop that times out leaves cooldown at 0, so the next pick can come on the
            // following call.
            if (m_20280_(t) < 2.2) { m_7327_(t); swoop = 0; cooldown = Math.max(cooldown, 25); }
            return;
        }
        // circle above the target
        double a = f_19797_ * 0.06 + m_19879_();
        steer(t.m_20182_().m_82520_(Math.cos(a) * 5, 3 + Math.sin(a * 0.7), Math.sin(a) * 5), 0.38);
        // Once cooldown reaches 0 it stays there, and the choice below is tried again every call
        // until the target is within 15 and visible.
        if (cooldown > 0) { cooldown--; return; }
        if (dist < 15 && m_142582_(t)) {
            // When m_188503_(3) returns 0 it swoops for 30 calls; any other result starts a
            // 40-call gaze with ANIM_SPECIAL and the gaze sound.
            if (f_19796_.m_188503_(3) == 0) { swoop = 30; }
            else { f_19804_.m_135381_(GAZING, true); gazeTicks = 40; playAnim(ANIM_SPECIAL); m_5496_(ModSounds.EYEBAT_GAZE.get(), 1.2f, 0.9f + f_19796_.m_188501_() * 0.2f); }
        }
    }

    @Override protected SoundEvent m_7515_() { return ModSounds.EYEBAT_AMBIENT.get(); }
    @Override protected float m_6121_() { return 0.8f; }
    @Override protected float m_6431_(Pose pose, EntityDimensions d) { return d.f_20378_ * 0.5f; }
}
