/*
 * Poses the part trees of a set of creature models from entity state on each animation call, using
 * a few shared helpers that produce periodic offsets, per-index noise and smoothed progress. Each
 * model's m_6973_ calls reset() first and then writes rotations, offsets, scales and visibility
 * onto named parts looked up through part(). Many steps use += or -= and so build on values set
 * earlier in the same call, which makes the order of steps matter: later assignments override
 * earlier ones. Bill's posing is split into a static animate routine driven by a State object, so
 * BillStatue can reuse the same routine without an entity.
 */
package com.melsaza.client.model;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.EightBallEntity;
import com.melsaza.entity.EyeBatEntity;
import com.melsaza.entity.HectorgonEntity;
import com.melsaza.entity.KeyholeEntity;
import com.melsaza.entity.KryptosEntity;
import com.melsaza.entity.PaciFireEntity;
import com.melsaza.entity.PyronicaEntity;
import com.melsaza.entity.TeethEntity;
import com.melsaza.entity.TriangleSpikeEntity;
import com.melsaza.entity.WeirdMonster;
import com.melsaza.entity.XantharEntity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class Models {
    private Models() {}

    /**
     * Returns Mth.m_14031_(t * speed) scaled by amp; the models pass age with different speeds and
     * amplitudes, and add offsets to age so that parts move out of step with each other.
     */
    static float bob(float t, float speed, float amp) {
        return Mth.m_14031_(t * speed) * amp;
    }

    /**
     * Mixes the index and salt with wrapping int multiplies and xor-shifts, then keeps the low 16
     * bits and divides by 65535, so the result always lies in 0..1. The same (i, salt) always
     * gives the same value, which keeps per-row shatter offsets steady from frame to frame.
     */
    static float hash(int i, int salt) {
        int h = i * 374761393 + salt * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535f;
    }

    /**
     * Clamps t to 0..1, then applies t*t*(3-2t), giving 0 at 0, 1 at 1 and a gentle start and
     * finish; for example t = 0.25 gives 0.0625 * 2.5 = 0.15625, and t = 0.5 gives 0.5.
     */
    static float ease(float t) {
        t = Mth.m_14036_(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    // ===== BILL =====
    public static class Bill extends SpecModel<BillCipherEntity> {
        /**
         * Read by m_6973_ to sample mouthAmt, pyrAmt and shatterAmt, so it has to be set before
         * m_6973_ runs; until it is set it stays 0.
         */
        public float partial;
        public Bill(ModelPart root) { super(root, ModelSpecs.BILL); }

        /**
         * Plain holder of the inputs to animate; unset fields stay at 0 or false, so a caller only
         * fills in what it needs, as BillStatue.pose does with statue alone.
         */
        public static final class State {
            public float age, mouth, pyr, shatter, lookX;
            public int attack, mode, seed;
            public boolean angry, statue;
        }

        /**
         * Writes Bill's pose in layers, each of which may overwrite the one before it: the idle
         * float and leg sway, a timed gesture, a blink, then the attack pose, the mode 2/3 flail,
         * and finally the mouth, pyr and shatter effects.
         */
        public static void animate(SpecModel<?> m, State s) {
            ModelPart body = m.part("body");
            ModelPart hat = m.part("hat");
            ModelPart eye = m.part("eye"), pupil = m.part("pupil"), lidT = m.part("lidTop"),
                      lidB = m.part("lidBot"), mouth = m.part("mouth"), bow = m.part("bowtie");
            ModelPart ra = m.part("rightArm"), rf = m.part("rightForearm");
            ModelPart cane = m.part("cane");
            ModelPart la = m.part("leftArm"), lf = m.part("leftForearm"), lh = m.part("leftHand");
            ModelPart rl = m.part("rightLeg"), rs = m.part("rightShin"),
                      ll = m.part("leftLeg"), ls = m.part("leftShin");
            ModelPart pyr = m.part("pyr"), front = m.part("front"), back = m.part("back");

            float age = s.age;
            // The pyr and mouth parts start hidden and only become visible further down, once
            // their amounts pass 0.02.
            pyr.f_104207_ = false; mouth.f_104207_ = false;
            // The rows are shown again on every call so that the pyr step's hiding lasts only
            // while s.pyr stays above 0.02.
            for (int i = 0; i < ModelSpecs.BILL_ROWS; i++) m.part("row" + i).f_104207_ = true;
            // The lids rest at a scale of 0.001 rather than 0, and the blink step below uses the
            // same floor.
            lidT.f_233554_ = 0.001f; lidB.f_233554_ = 0.001f;

            // The statue stance is a fixed pose that returns before any age-driven motion, so a
            // statue looks the same at any age.
            if (s.statue) {
                ra.f_104205_ = -0.35f; ra.f_104204_ = 0.85f; rf.f_104204_ = 0.4f; rf.f_104205_ = 0.2f;
                la.f_104205_ = 0.55f; lf.f_104205_ = 0.6f;
                cane.f_104205_ = 0.3f; hat.f_104205_ = -0.18f;
                rl.f_104205_ = 0.08f; ll.f_104205_ = -0.08f;
                return;
            }

            body.f_104201_ += bob(age, 0.09f, 0.9f);
            body.f_104205_ = bob(age, 0.045f, 0.05f);
            hat.f_104201_ -= 0.8f + bob(age, 0.12f, 0.6f);
            hat.f_104205_ = -0.16f + bob(age, 0.05f, 0.08f);
            hat.f_104204_ = bob(age, 0.03f, 0.3f);
            rl.f_104203_ = bob(age, 0.15f, 0.3f); ll.f_104203_ = -bob(age, 0.15f, 0.3f);
            rs.f_104203_ = Math.max(0f, bob(age, 0.15f, 0.5f));
            ls.f_104203_ = Math.max(0f, -bob(age, 0.15f, 0.5f));
            pupil.f_104200_ += s.lookX * 2.3f + bob(age + s.seed, 0.031f, 0.5f);

            // Picks one of five gestures that changes every 60 units of age, offset by the seed.
            // For example, age 150 with seed 7 gives (2.5 + 7) % 5 = 4.5, so g = 4, the default
            // case. gt (here 0.5) is the progress through the current 60-unit window and feeds k.
            int g = (int) ((age / 60f + s.seed) % 5f);
            float gt = (age % 60f) / 60f;
            float k = Mth.m_14031_(gt * (float) Math.PI);
            switch (g) {
                case 0 -> { ra.f_104205_ = -0.5f; rf.f_104205_ = -0.3f; la.f_104205_ = 0.5f; lf.f_104205_ = 0.3f; cane.f_104205_ = 0.4f; }
                case 1 -> { la.f_104205_ = 0.4f - 0.9f * k; lf.f_104205_ = -1.2f * k; lh.f_104205_ = -0.4f * k;
                            ra.f_104205_ = -0.45f; rf.f_104205_ = -0.2f; cane.f_104205_ = 0.4f; }
                case 2 -> { ra.f_104205_ = 0.2f; rf.f_104205_ = 0.4f; cane.f_104205_ = age * 0.45f; la.f_104205_ = 0.45f; lf.f_104205_ = 0.5f; }
                case 3 -> { ra.f_104205_ = -0.3f + 0.4f * k; la.f_104205_ = 0.3f - 0.4f * k; rf.f_104205_ = -1.1f * k; lf.f_104205_ = 1.1f * k;
                            body.f_104201_ -= k * 0.6f; }
                default -> { ra.f_104205_ = 0.6f; rf.f_104205_ = -1.9f; la.f_104205_ = -0.6f; lf.f_104205_ = 1.9f; cane.f_104205_ = 0.6f; }
            }

            // The seed shifts the 95-unit blink cycle so that different entities blink at
            // different times. During the first 6 units b rises linearly to 1 at cyc 3 and falls
            // back to 0 at cyc 6; cyc 1.5 gives b = 0.5.
            float cyc = (age + s.seed * 13) % 95f;
            if (cyc < 6f) {
                float b = cyc < 3f ? cyc / 3f : (6f - cyc) / 3f;
                lidT.f_233554_ = Math.max(0.001f, b); lidB.f_233554_ = Math.max(0.001f, b);
            }
            // When angry, the top lid is held at a scale of at least 0.42, even between blinks.
            if (s.angry) { lidT.f_233554_ = Math.max(lidT.f_233554_, 0.42f); lidT.f_104205_ = 0.18f; }

            // Runs after the gesture switch, so any listed attack code replaces the gesture's arm
            // values; codes not listed leave the gesture pose as it is.
            switch (s.attack) {
                case BillCipherEntity.ATK_BOLTS, BillCipherEntity.ATK_METEOR -> { ra.f_104205_ = 1.3f + bob(age, 0.8f, 0.25f); rf.f_104205_ = 0.4f;
                               la.f_104205_ = -1.3f - bob(age, 0.8f, 0.25f); lf.f_104205_ = -0.4f;
                               body.f_104205_ += bob(age, 0.5f, 0.06f); }
                case BillCipherEntity.ATK_LASER_CHARGE, BillCipherEntity.ATK_LASER -> { ra.f_104205_ = 0.6f; la.f_104205_ = -0.6f; rf.f_104205_ = 1.5f; lf.f_104205_ = -1.5f;
                               pupil.f_233554_ = 0.5f; pupil.f_104200_ = 0f;
                               body.f_104201_ += bob(age, 2.5f, 0.2f); lidT.f_233554_ = 0.2f; }
                case BillCipherEntity.ATK_SUMMON, BillCipherEntity.ATK_PULSE, BillCipherEntity.ATK_GRAVITY -> { ra.f_104205_ = 1.9f; la.f_104205_ = -1.9f;
                                  rf.f_104205_ = 0.5f * Mth.m_14031_(age * 0.4f); lf.f_104205_ = -0.5f * Mth.m_14031_(age * 0.4f);
                                  body.f_104205_ = bob(age, 0.6f, 0.1f); }
                case BillCipherEntity.ATK_SPIKES -> { ra.f_104205_ = -0.2f; la.f_104205_ = 0.2f; ra.f_104204_ = -0.8f; la.f_104204_ = 0.8f; cane.f_104205_ = -1.2f; }
                case BillCipherEntity.ATK_HANDSHAKE -> { ra.f_104205_ = -0.15f; ra.f_104204_ = 1.15f; rf.f_104204_ = 0.35f; cane.f_104205_ = 0.5f; }
                case BillCipherEntity.ATK_LAUGH -> { body.f_104205_ = bob(age, 1.2f, 0.14f); body.f_104201_ += Math.abs(bob(age, 1.2f, 1.0f));
                             ra.f_104205_ = -0.2f + bob(age, 1.2f, 0.3f); rf.f_104205_ = -2.2f;
                             la.f_104205_ = 0.2f - bob(age, 1.2f, 0.3f); lf.f_104205_ = 2.2f;
                             rl.f_104203_ = -0.9f; rs.f_104203_ = 1.2f; lidB.f_233554_ = 0.45f; }
                case BillCipherEntity.ATK_CHOMP -> { ra.f_104205_ = 0.9f; la.f_104205_ = -0.9f; body.f_104203_ = 0.35f; }
                default -> {}
            }

            // Modes 2 and 3 override the body and arm angles once more, after the attack pose, so
            // the attack pose's values for those parts are lost in these modes.
            if (s.mode == BillCipherEntity.MODE_DYING || s.mode == BillCipherEntity.MODE_TRANSITION) {
                body.f_104205_ = bob(age, 2.1f, 0.2f); body.f_104203_ = bob(age, 1.7f, 0.12f);
                ra.f_104205_ = 1.6f + bob(age, 2.0f, 0.5f); la.f_104205_ = -1.6f - bob(age, 2.0f, 0.5f);
                rf.f_104205_ = bob(age, 3.0f, 0.8f); lf.f_104205_ = -bob(age, 3.0f, 0.8f);
            }

            if (s.mouth > 0.02f) {
                mouth.f_104207_ = true;
                // The factor 0.75 + 0.25 * |…| is never below 0.75, and the 0.02 floor keeps the
                // mouth scale above zero.
                mouth.f_233554_ = Math.max(0.02f, s.mouth * (0.75f + 0.25f * Math.abs(Mth.m_14031_(age * 0.35f))));
                // The pupil is hidden once the mouth amount reaches 0.35.
                pupil.f_104207_ = s.mouth < 0.35f;
            }
            if (s.pyr > 0.02f) {
                pyr.f_104207_ = true;
                // This block only runs when s.pyr is above 0.02, and values up to 0.09 are raised
                // to 0.09. The front and back stay visible only while s.pyr is under 0.12.
                pyr.f_233555_ = Math.max(0.09f, s.pyr);
                front.f_104207_ = s.pyr < 0.12f; back.f_104207_ = s.pyr < 0.12f;
                for (int i = 0; i < ModelSpecs.BILL_ROWS; i++) m.part("row" + i).f_104207_ = false;
                eye.f_104202_ = Mth.m_14179_(s.pyr, -1.12f, -5.2f);
                bow.f_104202_ = Mth.m_14179_(s.pyr, -1.12f, -8.2f);
                // The added turn grows with both age and s.pyr; for example, s.pyr 1 at age 100
                // adds 8.
                body.f_104204_ += s.pyr * age * 0.08f;
            }
            if (s.shatter > 0.02f) {
                // Hides the front and back even if the pyr step has just shown them.
                front.f_104207_ = false; back.f_104207_ = false;
                float a = s.shatter;
                for (int i = 0; i < ModelSpecs.BILL_ROWS; i++) {
                    ModelPart r = m.part("row" + i);
                    // Each row gets three fixed per-index offsets in -0.5..0.5, so the scatter
                    // pattern stays the same for every call. Every displacement is multiplied by
                    // a, so the rows gather back into place as the shatter amount returns toward
                    // 0.
                    float h1 = hash(i, 1) - 0.5f, h2 = hash(i, 2) - 0.5f, h3 = hash(i, 3) - 0.5f;
                    r.f_104200_ += h1 * 34f * a + bob(age + i * 7, 0.07f, 1.5f) * a;
                    // Besides the random offset, each row also shifts by a * 3 on this axis as a
                    // whole, so the rows move together as well as apart.
                    r.f_104201_ += h2 * 22f * a - a * 3f + bob(age + i * 5, 0.09f, 1.2f) * a;
                    r.f_104202_ += h3 * 18f * a;
                    r.f_104205_ += (h1 * 3f + bob(age + i, 0.05f, 0.4f)) * a;
                    r.f_104203_ += h2 * 2f * a;
                    r.f_104204_ += h3 * 2.5f * a + age * 0.02f * a;
                }
                eye.f_104202_ -= 5f * a; eye.f_104201_ += bob(age, 0.2f, 1.5f) * a;
                hat.f_104201_ -= 10f * a; hat.f_104204_ += age * 0.15f * a; bow.f_104201_ += 6f * a;
            }
        }

        @Override
        public void m_6973_(BillCipherEntity e, float limb, float limbAmt, float age, float yaw, float pitch) {
            // reset() has to come first because animate adds onto current part values with += and
            // -=.
            reset();
            State s = new State();
            // The entity id serves as the seed, giving each Bill its own gesture and blink timing.
            s.age = age; s.attack = e.getAttack(); s.mode = e.getMode(); s.seed = e.m_19879_();
            s.mouth = e.mouthAmt(partial); s.pyr = e.pyrAmt(partial); s.shatter = e.shatterAmt(partial);
            s.angry = e.getSkin() == BillCipherEntity.SKIN_RED || e.getPhase() >= 2;
            // The statue stance applies only when mode is 0 and skin is 4; any other combination
            // gets the animated pose.
            s.statue = e.getMode() == BillCipherEntity.MODE_TALK && e.getSkin() == BillCipherEntity.SKIN_STONE;
            // Yaw is divided by 45 and clamped to -1..1; for example, yaw 30 gives about 0.667,
            // which moves the pupil by about 1.53 before the idle wobble is added.
            s.lookX = Mth.m_14036_(yaw / 45f, -1f, 1f);
            animate(this, s);
        }
    }

    /**
     * Shares Bill's part layout but ignores the entity. Its m_6973_ does nothing, so the pose
     * comes only from calling pose(), which fills a State with statue set and reuses Bill.animate.
     */
    public static class BillStatue extends SpecModel<Entity> {
        public BillStatue(ModelPart root) { super(root, ModelSpecs.BILL); }
        @Override public void m_6973_(Entity e, float limb, float limbAmt, float age, float yaw, float pitch) {}
        /** Poses the model in the statue stance with the same routine the entity uses. */
        public void pose() { reset(); Bill.State s = new Bill.State(); s.statue = true; Bill.animate(this, s); }
    }

    // ===== helpers =====
    static float anim(WeirdMonster e, int type, float age) { return e.animProgress(type, age - (int) age); }

    /**
     * Skipped when the model has no part of that name, so models can call it without checking. It
     * sets the part's f_233554_ to 1 plus an age-driven offset of at most amp in size.
     */
    static void breathe(SpecModel<?> m, String part, float age, float amp) {
        if (m.has(part)) m.part(part).f_233554_ = 1f + Mth.m_14031_(age * 0.08f) * amp;
    }

    /**
     * Only acts while f_20916_ is positive. Dividing by 10f keeps the fraction, so a value of 5
     * gives h = 0.5 and halves the jerk. The models call it last, so the flinch adds onto their
     * finished pose.
     */
    static void flinch(SpecModel<?> m, LivingEntity e, String part, float age) {
        if (e.f_20916_ > 0 && m.has(part)) {
            float h = e.f_20916_ / 10f;
            m.part(part).f_104203_ -= h * 0.35f;
            m.part(part).f_104205_ += Mth.m_14031_(age * 3f) * h * 0.15f;
        }
    }

    /**
     * Computes a gait from limb phase. c2 is the same cosine half a period later, so left and
     * right limbs swing against each other. Each limb is set only if the model has that part.
     */
    static void walk(SpecModel<?> m, float limb, float amt, float mul) {
        float c = Mth.m_14089_(limb * 0.6662f), c2 = Mth.m_14089_(limb * 0.6662f + (float) Math.PI);
        if (m.has("leftLeg")) m.part("leftLeg").f_104203_ = c * 1.1f * amt * mul;
        if (m.has("rightLeg")) m.part("rightLeg").f_104203_ = c2 * 1.1f * amt * mul;
        // Only the positive part of -c is kept, so a shin bends one way only and rests at 0 during
        // the other half of the stride.
        if (m.has("leftShin")) m.part("leftShin").f_104203_ = Math.max(0f, -c) * 1.2f * amt * mul;
        if (m.has("rightShin")) m.part("rightShin").f_104203_ = Math.max(0f, -c2) * 1.2f * amt * mul;
        if (m.has("leftArm")) m.part("leftArm").f_104203_ = c2 * 0.8f * amt * mul;
        if (m.has("rightArm")) m.part("rightArm").f_104203_ = c * 0.8f * amt * mul;
        // The forearms hold a -0.3 base bend and, unlike the other limbs, do not take mul.
        if (m.has("leftForearm")) m.part("leftForearm").f_104203_ = -0.3f - Math.max(0f, c2) * 0.4f * amt;
        if (m.has("rightForearm")) m.part("rightForearm").f_104203_ = -0.3f - Math.max(0f, c) * 0.4f * amt;
    }

    /**
     * Returns when attackTime is 0 or less. It subtracts from the arm angles instead of setting
     * them, so it has to run after walk, whose plain assignments would otherwise wipe out the
     * swing.
     */
    static void swingAttack(SpecModel<?> m, float attackTime) {
        if (attackTime <= 0f) return;
        float s = Mth.m_14031_(attackTime * (float) Math.PI);
        // Feeding m_14116_(attackTime) into the curve makes the upper-arm swing move on a
        // different timing from the forearm and left arm.
        float s2 = Mth.m_14031_(Mth.m_14116_(attackTime) * (float) Math.PI);
        if (m.has("rightArm")) { m.part("rightArm").f_104203_ -= s2 * 2.2f; m.part("rightArm").f_104204_ += s * 0.4f; }
        if (m.has("rightForearm")) m.part("rightForearm").f_104203_ -= s * 0.8f;
        if (m.has("leftArm")) m.part("leftArm").f_104203_ -= s * 1.2f;
    }

    // ===== the rest =====
    public static class EyeBat extends SpecModel<EyeBatEntity> {
        public EyeBat(ModelPart r) { super(r, ModelSpecs.EYE_BAT); }
        @Override public void m_6973_(EyeBatEntity e, float l, float la, float a, float y, float p) {
            reset();
            boolean gaze = e.isGazing();
            // A gazing bat flaps slower (0.8 against 1.7) and with less amplitude (0.3 against
            // 0.9). The entity id offsets the phase so bats do not flap in step.
            float sp = gaze ? 0.8f : 1.7f, flap = gaze ? 0.3f : 0.9f;
            float f = Mth.m_14031_(a * sp + e.m_19879_());
            part("leftWing").f_104205_ = f * flap;
            part("rightWing").f_104205_ = -f * flap;
            // The tips use the same wave shifted back by 0.9, so they trail the inner wing, at 0.8
            // of its amplitude.
            part("leftWingTip").f_104205_ = Mth.m_14031_(a * sp + e.m_19879_() - 0.9f) * flap * 0.8f;
            part("rightWingTip").f_104205_ = -Mth.m_14031_(a * sp + e.m_19879_() - 0.9f) * flap * 0.8f;
            part("leftWing").f_104204_ = gaze ? -0.35f : 0f;
            part("rightWing").f_104204_ = gaze ? 0.35f : 0f;
            // Subtracting f * 0.5 ties the body's height to the flap stroke.
            part("body").f_104201_ += bob(a, 0.2f, 0.7f) - f * 0.5f;
            // 0.017453292 is π/180, which turns the pitch in degrees into radians.
            part("body").f_104203_ = p * 0.017453292f;
            part("body").f_104205_ = bob(a, 0.07f, 0.12f);
            part("leftEar").f_104205_ = 0.2f + bob(a, 0.3f, 0.15f);
            part("rightEar").f_104205_ = -0.2f - bob(a, 0.3f, 0.15f);
            part("feet").f_104203_ = 0.4f + bob(a, 0.25f, 0.25f);
            if (gaze) {
                part("iris").f_104200_ = Mth.m_14031_(a * 1.7f) * 0.12f;
                part("pupil").f_233553_ = 1.6f;
                part("iris").f_233553_ = part("iris").f_233554_ = 1.15f + Mth.m_14031_(a * 0.9f) * 0.05f;
                part("body").f_104200_ += Mth.m_14031_(a * 4f) * 0.25f;
            } else {
                // Outside a gaze the iris looks in a new direction every 25 units of age, offset
                // by id * 11. Index 1 looks one way, 3 the other, 2 up, and 0 straight ahead; for
                // example, a = 60 with id 0 gives 2.4, so index 2 and an iris shift of -0.8.
                int look = (int) ((a + e.m_19879_() * 11) / 25f) % 4;
                part("iris").f_104200_ = look == 1 ? -1.1f : (look == 3 ? 1.1f : 0f);
                part("iris").f_104201_ = look == 2 ? -0.8f : 0f;
                part("pupil").f_233553_ = 0.8f;
            }
            flinch(this, e, "body", a);
        }
    }

    public static class Teeth extends SpecModel<TeethEntity> {
        public Teeth(ModelPart r) { super(r, ModelSpecs.TEETH); }
        @Override public void m_6973_(TeethEntity e, float l, float amt, float a, float y, float p) {
            reset();
            walk(this, l, amt, 1.2f);
            // Chatter runs faster while walking (amt above 0.1) and is taken as an absolute value,
            // so it only ever opens the mouth.
            float chatter = Math.abs(Mth.m_14031_(a * (amt > 0.1f ? 0.9f : 0.35f))) * 0.12f;
            float chomp = f_102608_ > 0f ? Mth.m_14031_(f_102608_ * (float) Math.PI) : 0f;
            float roar = anim(e, WeirdMonster.ANIM_ROAR, a);
            // Mouth opening is the sum of a 0.12 rest gap, the chatter, the attack chomp and, only
            // while anim type 3 is not negative, a roar term up to 0.7.
            float open = 0.12f + chatter + chomp * 0.9f + (roar >= 0 ? Mth.m_14031_(roar * (float) Math.PI) * 0.7f : 0f);
            part("upper").f_104203_ = -open;
            part("tongue").f_104203_ = -open * 0.4f + bob(a, 0.3f, 0.08f);
            // The tongue is pulled back by twice the opening, so it retreats as the jaw widens.
            part("tongue").f_104202_ -= open * 2f;
            part("jaw").f_104204_ = y * 0.017453292f * 0.5f;
            // Taking the absolute value makes the jaw dip twice per stride cycle, and never rise.
            part("jaw").f_104201_ += -Math.abs(Mth.m_14089_(l * 0.6662f)) * 1.8f * amt;
            part("jaw").f_104205_ = Mth.m_14089_(l * 0.6662f) * 0.08f * amt;
            part("rightArm").f_104205_ = 0.35f + bob(a, 0.1f, 0.12f);
            part("leftArm").f_104205_ = -0.35f - bob(a, 0.1f, 0.12f);
            part("rightForearm").f_104203_ = -0.5f - chomp * 1.2f;
            part("leftForearm").f_104203_ = -0.5f - chomp * 1.2f;
            flinch(this, e, "jaw", a);
        }
    }

    public static class EightBall extends SpecModel<EightBallEntity> {
        public EightBall(ModelPart r) { super(r, ModelSpecs.EIGHT_BALL); }
        @Override public void m_6973_(EightBallEntity e, float l, float amt, float a, float y, float p) {
            reset();
            // walk comes before swingAttack, which adds onto its arm angles, and both come before
            // the chain lines that read those angles.
            walk(this, l, amt, 0.85f);
            swingAttack(this, f_102608_);
            part("head").f_104204_ = y * 0.017453292f;
            part("head").f_104203_ = p * 0.017453292f;
            part("body").f_104203_ = 0.15f + bob(a, 0.06f, 0.03f);
            part("body").f_104205_ = Mth.m_14089_(l * 0.6662f) * 0.1f * amt;
            breathe(this, "body", a, 0.025f);
            part("leftArm").f_104205_ = -0.12f - bob(a, 0.08f, 0.06f);
            part("rightArm").f_104205_ = 0.12f + bob(a, 0.08f, 0.06f);
            // Each chain swings against its arm at 0.8 of the arm's angle, plus its own wobble.
            part("leftChain").f_104203_ = -part("leftArm").f_104203_ * 0.8f + bob(a, 0.2f, 0.25f);
            part("rightChain").f_104203_ = -part("rightArm").f_104203_ * 0.8f - bob(a, 0.2f, 0.25f);
            // The eye angles grow with age without bound, so the eyes keep spinning; while
            // roaring, the rate rises to 0.6 per unit of age.
            part("leftEye").f_104205_ = a * 0.08f;
            part("rightEye").f_104205_ = -a * 0.06f;
            float roar = anim(e, WeirdMonster.ANIM_ROAR, a);
            part("jaw").f_104203_ = 0.1f + (roar >= 0 ? Mth.m_14031_(roar * (float) Math.PI) * 0.6f : 0f)
                    + (f_102608_ > 0f ? Mth.m_14031_(f_102608_ * (float) Math.PI) * 0.4f : 0f);
            if (roar >= 0) { part("leftEye").f_104205_ = a * 0.6f; part("rightEye").f_104205_ = -a * 0.6f;
                             // During a roar the head pitch is lowered after the earlier
                             // assignment, on top of the look pitch.
                             part("head").f_104203_ -= Mth.m_14031_(roar * (float) Math.PI) * 0.4f; }
            flinch(this, e, "head", a);
        }
    }

    public static class Pyronica extends SpecModel<PyronicaEntity> {
        public Pyronica(ModelPart r) { super(r, ModelSpecs.PYRONICA); }
        @Override public void m_6973_(PyronicaEntity e, float l, float a, float age, float y, float p) {
            reset();
            part("root").f_104201_ += bob(age, 0.1f, 1.3f);
            part("head").f_104204_ = y * 0.017453292f;
            part("head").f_104203_ = p * 0.017453292f;
            for (int i = 0; i < 4; i++) {
                ModelPart h = part("hair" + i);
                // Each hair strand has its own phase and speed, so the strands never move in
                // unison. Strand 3 also sits 0.25 lower.
                h.f_104203_ = bob(age + i * 7, 0.45f + i * 0.07f, 0.18f) - (i == 3 ? 0.25f : 0f);
                h.f_104205_ = bob(age + i * 3, 0.37f, 0.14f);
                h.f_233554_ = 1f + bob(age + i * 5, 0.6f, 0.15f);
            }
            part("tail1").f_104203_ = 0.15f + bob(age, 0.3f, 0.15f);
            // Each tail segment lags 3 age units behind the one before and swings further (0.15,
            // 0.25, 0.35), so the motion travels along the tail.
            part("tail2").f_104203_ = 0.1f + bob(age - 3, 0.3f, 0.25f);
            part("tail3").f_104203_ = 0.1f + bob(age - 6, 0.3f, 0.35f);
            part("tail2").f_104205_ = bob(age, 0.25f, 0.2f);
            part("tail3").f_104205_ = bob(age - 4, 0.25f, 0.3f);
            part("body").f_104205_ = bob(age, 0.05f, 0.06f);
            part("rightArm").f_104205_ = 0.3f + bob(age, 0.1f, 0.1f);
            part("leftArm").f_104205_ = -0.3f - bob(age, 0.1f, 0.1f);
            part("rightForearm").f_104203_ = -0.6f;
            part("leftForearm").f_104203_ = -0.3f + bob(age, 0.25f, 0.4f);
            float s = f_102608_ > 0f ? Mth.m_14031_(f_102608_ * (float) Math.PI) : 0f;
            // The attack swing assigns the upper-arm pitch outright, and s is 0 when f_102608_ is
            // not positive, so the arms rest at 0 pitch between attacks. The forearms use -= and
            // keep their earlier bends.
            part("rightArm").f_104203_ = -s * 2.4f; part("leftArm").f_104203_ = -s * 2.4f;
            part("rightForearm").f_104203_ -= s * 0.5f; part("leftForearm").f_104203_ -= s * 0.5f;
            // The lid shows for the first 5 of every 80 units of age. The id * 7 offset spreads
            // the timing, so id 3 shifts the cycle by 21.
            float cyc = (age + e.m_19879_() * 7) % 80f;
            part("lid").f_104207_ = cyc < 5f;
            flinch(this, e, "body", age);
        }
    }

    public static class Kryptos extends SpecModel<KryptosEntity> {
        public Kryptos(ModelPart r) { super(r, ModelSpecs.KRYPTOS); }
        @Override public void m_6973_(KryptosEntity e, float l, float amt, float a, float y, float p) {
            reset();
            part("body").f_104201_ += bob(a, 0.12f, 1.1f);
            part("body").f_104205_ = bob(a, 0.07f, 0.12f);
            // While anim type 2 is playing, the body's yaw is set to ease(sp) * 4π, which is two
            // full turns at sp = 1 and one at sp = 0.5.
            float sp = anim(e, WeirdMonster.ANIM_SPECIAL, a);
            if (sp >= 0f) part("body").f_104204_ = ease(sp) * (float) Math.PI * 2f * 2f;
            // Yaw is clamped through y / 30, so the pupil moves at most 1.5 each way, plus an idle
            // drift.
            part("pupil").f_104200_ += Mth.m_14036_(y / 30f, -1f, 1f) * 1.5f + bob(a, 0.05f, 0.5f);
            part("rightArm").f_104205_ = -0.5f + bob(a, 0.3f, 0.35f);
            part("leftArm").f_104205_ = 0.5f - bob(a, 0.3f, 0.35f);
            part("rightForearm").f_104205_ = 0.6f + bob(a, 0.4f, 0.3f);
            part("leftForearm").f_104205_ = -0.6f - bob(a, 0.4f, 0.3f);
            part("rightLeg").f_104203_ = bob(a, 0.2f, 0.4f); part("leftLeg").f_104203_ = -bob(a, 0.2f, 0.4f);
            float s = f_102608_ > 0f ? Mth.m_14031_(f_102608_ * (float) Math.PI) : 0f;
            // The attack pushes the arms apart by adding opposite amounts to the idle sway.
            part("rightArm").f_104205_ -= s * 1.2f; part("leftArm").f_104205_ += s * 1.2f;
            float cyc = (a + e.m_19879_() * 5) % 70f;
            // The lid is visible for 4 of every 70 units of age, with the cycle shifted by id * 5.
            part("lid").f_104207_ = cyc < 4f;
            flinch(this, e, "body", a);
        }
    }

    public static class Keyhole extends SpecModel<KeyholeEntity> {
        public Keyhole(ModelPart r) { super(r, ModelSpecs.KEYHOLE); }
        @Override public void m_6973_(KeyholeEntity e, float l, float amt, float a, float y, float p) {
            reset();
            walk(this, l, amt, 1.4f);
            swingAttack(this, f_102608_);
            part("head").f_104204_ = y * 0.017453292f;
            // The head follows only half the pitch, but the full yaw.
            part("head").f_104203_ = p * 0.017453292f * 0.5f;
            part("head").f_104205_ = bob(a, 0.05f, 0.07f) + Mth.m_14089_(l * 0.6662f) * 0.12f * amt;
            part("body").f_104201_ += -Math.abs(Mth.m_14089_(l * 0.6662f)) * 0.8f * amt;
            breathe(this, "body", a, 0.03f);
            float roar = anim(e, WeirdMonster.ANIM_ROAR, a);
            // During a roar the head shakes at 30 times the roar progress, much faster than the
            // other curves. The right-arm pitches are assigned outright, replacing the walk and
            // swing values.
            if (roar >= 0) { part("head").f_104205_ += Mth.m_14031_(roar * 30f) * 0.15f;
                             part("rightArm").f_104203_ = -1.4f; part("rightForearm").f_104203_ = -1.2f; }
            flinch(this, e, "head", a);
        }
    }

    public static class Hectorgon extends SpecModel<HectorgonEntity> {
        public Hectorgon(ModelPart r) { super(r, ModelSpecs.HECTORGON); }
        @Override public void m_6973_(HectorgonEntity e, float l, float amt, float a, float y, float p) {
            reset();
            walk(this, l, amt, 1.0f);
            swingAttack(this, f_102608_);
            part("body").f_104204_ = y * 0.017453292f * 0.4f;
            part("body").f_104201_ += -Math.abs(Mth.m_14089_(l * 0.6662f)) * 1.0f * amt;
            part("body").f_104205_ = Mth.m_14089_(l * 0.6662f) * 0.08f * amt;
            part("stache").f_104205_ = bob(a, 0.35f, 0.08f);
            part("stache").f_233554_ = 1f + bob(a, 0.5f, 0.12f);
            part("tie").f_104203_ = -0.1f - Math.abs(Mth.m_14031_(l * 0.6662f)) * 0.5f * amt + bob(a, 0.2f, 0.05f);
            float roar = anim(e, WeirdMonster.ANIM_ROAR, a);
            // Roaring lifts and tilts the hat and raises the right arm by 2.6 times k; otherwise
            // the hat only hovers slightly.
            if (roar >= 0) { float k = Mth.m_14031_(roar * (float) Math.PI);
                part("hat").f_104201_ -= k * 3f; part("hat").f_104205_ = -k * 0.5f; part("rightArm").f_104205_ = 2.6f * k; }
            else part("hat").f_104201_ -= 0.3f + bob(a, 0.1f, 0.3f);
            // This runs after the branch, so the right arm ends at 2.6 * k + 0.25 during a roar
            // and at its existing value + 0.25 otherwise, while the left arm is always set to
            // -0.25.
            part("rightArm").f_104205_ += 0.25f; part("leftArm").f_104205_ = -0.25f;
            flinch(this, e, "body", a);
        }
    }

    public static class PaciFire extends SpecModel<PaciFireEntity> {
        public PaciFire(ModelPart r) { super(r, ModelSpecs.PACIFIRE); }
        @Override public void m_6973_(PaciFireEntity e, float l, float amt, float a, float y, float p) {
            reset();
            part("root").f_104201_ += bob(a, 0.15f, 1.3f);
            part("head").f_104204_ = y * 0.017453292f;
            part("head").f_104203_ = p * 0.017453292f;
            part("head").f_104205_ = bob(a, 0.1f, 0.08f);
            part("rightArm").f_104203_ = -0.6f + bob(a, 0.35f, 0.45f);
            part("leftArm").f_104203_ = -0.6f - bob(a, 0.35f, 0.45f);
            part("rightLeg").f_104203_ = bob(a, 0.3f, 0.55f); part("leftLeg").f_104203_ = -bob(a, 0.3f, 0.55f);
            // The absolute value means the pacifier only ever moves one way from its base
            // position, by up to 0.2.
            part("pacifier").f_104202_ -= Math.abs(bob(a, 0.25f, 0.2f));
            part("rightHornTip").f_104205_ += bob(a, 0.1f, 0.05f);
            part("leftHornTip").f_104205_ -= bob(a, 0.1f, 0.05f);
            float cry = anim(e, WeirdMonster.ANIM_SPECIAL, a);
            // While anim type 2 is playing, k peaks halfway through. The pacifier is pushed out
            // and tipped, the head shakes and drops, and the arms are thrown out by ±1.8 * k.
            if (cry >= 0f) {
                float k = Mth.m_14031_(cry * (float) Math.PI);
                part("pacifier").f_104202_ -= k * 5f; part("pacifier").f_104201_ -= k * 2f;
                part("pacifier").f_104203_ = -k * 1.2f;
                part("head").f_104205_ += Mth.m_14031_(a * 2.2f) * 0.25f * k;
                part("head").f_104203_ -= k * 0.4f;
                part("rightArm").f_104205_ = 1.8f * k; part("leftArm").f_104205_ = -1.8f * k;
            }
            flinch(this, e, "head", a);
        }
    }

    public static class Xanthar extends SpecModel<XantharEntity> {
        public Xanthar(ModelPart r) { super(r, ModelSpecs.XANTHAR); }
        @Override public void m_6973_(XantharEntity e, float l, float amt, float a, float y, float p) {
            reset();
            for (int i = 0; i < 8; i++) {
                // The legs are spaced 0.78 apart in phase, so the eight of them cover about 6.24
                // in all, close to one full cycle.
                float ph = i * 0.78f;
                part("leg" + i).f_104203_ = Mth.m_14089_(l * 0.5f + ph) * 0.7f * amt + bob(a + i * 3, 0.15f, 0.05f);
                // Only the positive half of the wave lifts a leg; the other half leaves it at its
                // reset height.
                part("leg" + i).f_104201_ += Math.max(0f, Mth.m_14031_(l * 0.5f + ph)) * -1.8f * amt;
            }
            part("body").f_104201_ += bob(a, 0.08f, 0.6f) - Math.abs(Mth.m_14031_(l * 0.5f)) * 0.9f * amt;
            part("body").f_104205_ = Mth.m_14089_(l * 0.25f) * 0.05f * amt;
            breathe(this, "body", a, 0.02f);
            float stomp = anim(e, WeirdMonster.ANIM_SPECIAL, a);
            // The stomp (type 2) and roar (type 3) strengths are 0 while their animations are not
            // playing, so the terms below fall back to the walking and idle values.
            float st = stomp >= 0 ? Mth.m_14031_(stomp * (float) Math.PI) : 0f;
            float roar = anim(e, WeirdMonster.ANIM_ROAR, a);
            float ro = roar >= 0 ? Mth.m_14031_(roar * (float) Math.PI) : 0f;
            // The stomp raises both arms together by up to 2.6, and the walk adds an opposite
            // swing on each side.
            part("rightArm").f_104203_ = -st * 2.6f + Mth.m_14089_(l * 0.5f) * 0.5f * amt;
            part("leftArm").f_104203_ = -st * 2.6f - Mth.m_14089_(l * 0.5f) * 0.5f * amt;
            part("rightForearm").f_104203_ = -0.4f - st * 0.6f; part("leftForearm").f_104203_ = -0.4f - st * 0.6f;
            float atk = f_102608_ > 0f ? Mth.m_14031_(f_102608_ * (float) Math.PI) : 0f;
            part("rightArm").f_104203_ -= atk * 2f;
            part("rightArm").f_104205_ = 0.15f + ro * 0.6f; part("leftArm").f_104205_ = -0.15f - ro * 0.6f;
            // The jaw opening adds up the roar, the attack and the stomp, so these can stack when
            // they overlap.
            part("jaw").f_104203_ = 0.05f + ro * 0.7f + atk * 0.4f + st * 0.3f;
            part("body").f_104203_ = -ro * 0.15f + st * 0.1f;
            flinch(this, e, "body", a);
        }
    }

    public static class Spike extends SpecModel<TriangleSpikeEntity> {
        public Spike(ModelPart r) { super(r, ModelSpecs.SPIKE); }
        /**
         * Only calls reset(), so the model always shows its base pose.
         */
        @Override public void m_6973_(TriangleSpikeEntity e, float l, float a, float age, float y, float p) { reset(); }
    }

    public static class Hat extends SpecModel<LivingEntity> {
        public Hat(ModelPart r) { super(r, ModelSpecs.TOP_HAT); }
        /**
         * Does nothing, so the hat keeps whatever pose its parts already hold.
         */
        @Override public void m_6973_(LivingEntity e, float l, float a, float age, float y, float p) {}
    }
}
