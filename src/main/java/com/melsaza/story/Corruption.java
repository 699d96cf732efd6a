/*
 * Picks random columns in a disc around a center, turns matching surface blocks into weird grass
 * or weird stone, and now and then builds a small structure on top. A second entry point reworks
 * mobs in a box around a point. Every block change goes straight through BlockWork.set with
 * logging on rather than through the queue, so each one is recorded in WeirdData as it happens.
 * All random choices come from the level's own RandomSource.
 */
package com.melsaza.story;

import com.melsaza.WeirdConfig;
import com.melsaza.entity.WeirdMonster;
import com.melsaza.registry.ModBlocks;
import com.melsaza.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Overworld transformation: grass/stone turn Weird, random Weird structures appear. */
public final class Corruption {

    /**
     * Each of the samples columns is handled on its own, so the same column can be picked twice.
     * The whole pass does nothing when the CORRUPTION config value is false.
     */
    public static void corrupt(ServerLevel level, WeirdData data, BlockPos center, int radius, int samples) {
        if (!WeirdConfig.CORRUPTION.get()) return;
        RandomSource r = level.f_46441_;
        BlockState grass = ModBlocks.WEIRD_GRASS.get().m_49966_();
        BlockState stone = ModBlocks.WEIRD_STONE.get().m_49966_();
        BlockState eye = ModBlocks.EYE_BLOCK.get().m_49966_();
        BlockState crystal = ModBlocks.WEIRD_CRYSTAL.get().m_49966_();

        for (int i = 0; i < samples; i++) {
            double ang = r.m_188500_() * Math.PI * 2;
            // The square root spreads points evenly by area. For example, a draw of 0.25 lands at
            // half the radius, whereas without the root, points would crowd toward the center.
            double dist = Math.sqrt(r.m_188500_()) * radius; // uniform over the disc
            int x = center.m_123341_() + (int) (Math.cos(ang) * dist);
            int z = center.m_123343_() + (int) (Math.sin(ang) * dist);
            if (!level.m_46749_(new BlockPos(x, 0, z))) continue;

            // about two thirds of the tree tops found get their top leaves swapped
            int topSolid = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - 1;
            BlockPos treeCheck = new BlockPos(x, topSolid, z);
            if (level.m_8055_(treeCheck).m_204336_(BlockTags.f_13035_) && r.m_188503_(3) > 0) {
                // Walks down at most three blocks from the top block and swaps only those still
                // carrying the leaves tag, so gaps in the canopy are skipped.
                for (int t = 0; t < 3; t++) {
                    BlockPos p = treeCheck.m_6625_(t);
                    if (level.m_8055_(p).m_204336_(BlockTags.f_13035_)) {
                        BlockWork.set(level, data, p, Blocks.f_271115_.m_49966_()
                                .m_61124_(LeavesBlock.f_54419_, true), true);
                    }
                }
            }

            // transform the ground; anything without a match is left untouched
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
            BlockPos gp = new BlockPos(x, y, z);
            BlockState ground = level.m_8055_(gp);
            if (ground.m_155947_()) continue;
            if (!level.m_6425_(gp).m_76178_()) continue; // submerged — leave water alone
            if (ground.m_204336_(BlockTags.f_144274_)
                    || ground.m_60713_(Blocks.f_49992_) || ground.m_60713_(Blocks.f_49994_)
                    || ground.m_60713_(Blocks.f_50127_)) {
                BlockWork.set(level, data, gp, grass, true);
            } else if (ground.m_204336_(BlockTags.f_13061_) || ground.m_60713_(Blocks.f_50652_)) {
                BlockWork.set(level, data, gp, stone, true);
            } else {
                continue; // anything else untouched
            }

            BlockPos above = gp.m_7494_();
            if (!level.m_8055_(above).m_60795_() && !level.m_8055_(above).m_247087_()) continue; // needs air or a replaceable block
            // pick falls in 0 to 999, so the bands give 3.5% eye pillar, 3.5% crystal, 1.6%
            // floating rock, 0.8% inverted tree, 0.6% floating eye, 0.6% rainbow pillar and 1.2%
            // checkerboard. The remaining 88.2% only clears a replaceable block above.
            int pick = r.m_188503_(1000);
            if (pick < 35) { // eye pillar
                // h is 1 to 3 and the top block is the eye. For example, h = 2 places stone
                // directly above the ground and the eye one block higher.
                int h = 1 + r.m_188503_(3);
                for (int k = 0; k < h; k++) {
                    BlockWork.set(level, data, above.m_6630_(k), k == h - 1 ? eye : stone, true);
                }
            } else if (pick < 70) { // crystal
                BlockWork.set(level, data, above, crystal, true);
            } else if (pick < 86) { // floating rock - rare
                floatingRock(level, data, above.m_6630_(8 + r.m_188503_(14)), r, stone, grass, crystal);
            } else if (pick < 94) { // upside-down tree - rare
                upsideDownTree(level, data, above.m_6630_(12 + r.m_188503_(12)), r);
            } else if (pick < 100) { // floating eye - rare
                floatingEye(level, data, above.m_6630_(10 + r.m_188503_(14)), r, eye);
            } else if (pick < 106) { // rainbow pillar - super rare
                rainbowPillar(level, data, above, r);
            } else if (pick < 118) { // checkerboard patch
                checker(level, data, gp, r);
            } else if (!level.m_8055_(above).m_60795_()) {
                BlockWork.set(level, data, above, Blocks.f_50016_.m_49966_(), true); // clear the replaceable block
            }
        }
    }

    /**
     * Cycled in this order by rainbowPillar, beginning at a random index.
     */
    private static final BlockState[] RAINBOW = {
            Blocks.f_50202_.m_49966_(), Blocks.f_50206_.m_49966_(), Blocks.f_50148_.m_49966_(),
            Blocks.f_50204_.m_49966_(), Blocks.f_50205_.m_49966_(), Blocks.f_50209_.m_49966_(),
            Blocks.f_50210_.m_49966_(),
    };

    private static void rainbowPillar(ServerLevel level, WeirdData data, BlockPos base, RandomSource r) {
        // h is 5 to 10 blocks. Colour indexes wrap, so with start 5 the block at k = 3 uses index
        // 8 % 7 = 1. The loop stops at the first non-air block, so the pillar never cuts into
        // anything.
        int h = 5 + r.m_188503_(6);
        int start = r.m_188503_(RAINBOW.length);
        for (int k = 0; k < h; k++) {
            BlockPos p = base.m_6630_(k);
            if (!level.m_8055_(p).m_60795_()) break;
            BlockWork.set(level, data, p, RAINBOW[(k + start) % RAINBOW.length], true);
        }
    }

    private static void checker(ServerLevel level, WeirdData data, BlockPos center, RandomSource r) {
        BlockState a = Blocks.f_50496_.m_49966_();
        BlockState b = Blocks.f_50505_.m_49966_();
        // Covers a 5 by 5 area, using each column's own surface rather than center's height. The
        // parity of x + z alternates the two blocks, so neighbouring cells always differ.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                int x = center.m_123341_() + dx, z = center.m_123343_() + dz;
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
                BlockPos p = new BlockPos(x, y, z);
                if (Math.abs(y - center.m_123342_()) > 2) continue; // keep it to one level
                if (!level.m_6425_(p).m_76178_() || level.m_8055_(p).m_155947_()) continue;
                BlockWork.set(level, data, p, ((x + z) & 1) == 0 ? a : b, true);
            }
        }
    }

    private static void upsideDownTree(ServerLevel level, WeirdData data, BlockPos center, RandomSource r) {
        BlockState log = Blocks.f_49999_.m_49966_();
        BlockState leaves = Blocks.f_271115_.m_49966_()
                .m_61124_(LeavesBlock.f_54419_, true);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = -2; dy <= 0; dy++) {
                    // Keeps cells within a squared distance of 6 on and below center, giving a
                    // hanging dome. For example, offset (2, -1, 1) sums to 6 and is kept, while
                    // (2, -1, 2) sums to 9 and is dropped. Leaves go only into air.
                    if (dx * dx + dz * dz + dy * dy > 6) continue;
                    BlockPos p = center.m_7918_(dx, dy, dz);
                    if (level.m_8055_(p).m_60795_()) BlockWork.set(level, data, p, leaves, true);
                }
            }
        }
        // The trunk rises 4 to 6 blocks above the leaf dome. Unlike the leaves, it is set without
        // checking for air, and the three blocks at h + 1 cap its top.
        int h = 4 + r.m_188503_(3);
        for (int k = 1; k <= h; k++) BlockWork.set(level, data, center.m_6630_(k), log, true);
        BlockWork.set(level, data, center.m_6630_(h + 1).m_122029_(), Blocks.f_152549_.m_49966_(), true);
        BlockWork.set(level, data, center.m_6630_(h + 1).m_122024_(), Blocks.f_152549_.m_49966_(), true);
        BlockWork.set(level, data, center.m_6630_(h + 1), Blocks.f_152549_.m_49966_(), true);
    }

    /** A floating eyeball: sphere of white with random veins and eye blocks peering out of one side. */
    private static void floatingEye(ServerLevel level, WeirdData data, BlockPos center, RandomSource r, BlockState eye) {
        BlockState white = Blocks.f_50542_.m_49966_();
        BlockState vein = Blocks.f_50504_.m_49966_();
        // rad is 2 or 3, and the +1 in the bound rounds the sphere out. With rad 2 the limit is 5,
        // so offset (2, 1, 0) is kept and (2, 1, 1) is not.
        int rad = 2 + r.m_188503_(2);
        for (int dx = -rad; dx <= rad; dx++) {
            for (int dy = -rad; dy <= rad; dy++) {
                for (int dz = -rad; dz <= rad; dz++) {
                    if (dx * dx + dy * dy + dz * dz > rad * rad + 1) continue;
                    BlockPos p = center.m_7918_(dx, dy, dz);
                    if (!level.m_8055_(p).m_60795_()) continue;
                    BlockState s = r.m_188503_(9) == 0 ? vein : white;
                    // the "pupil" side: facing -Z
                    if (dz == -rad || (dz == -rad + 1 && Math.abs(dx) <= 1 && Math.abs(dy) <= 1)) {
                        s = (Math.abs(dx) <= 1 && Math.abs(dy) <= 1) ? eye : s;
                    }
                    BlockWork.set(level, data, p, s, true);
                }
            }
        }
    }

    /** Floating half-ball of stone with a grass top and scattered crystals. */
    private static void floatingRock(ServerLevel level, WeirdData data, BlockPos center, RandomSource r,
                                     BlockState stone, BlockState grass, BlockState crystal) {
        // rad is 2 to 4, and doubling dy² flattens the underside. With rad 3 the limit is 10, so
        // at dy = -2 only columns with dx² + dz² ≤ 2 remain. The top layer is grass, and about one
        // in five lower cells is crystal.
        int rad = 2 + r.m_188503_(3);
        for (int dx = -rad; dx <= rad; dx++) {
            for (int dz = -rad; dz <= rad; dz++) {
                for (int dy = -rad; dy <= 0; dy++) {
                    if (dx * dx + dz * dz + dy * dy * 2 > rad * rad + 1) continue;
                    BlockPos p = center.m_7918_(dx, dy, dz);
                    if (level.m_8055_(p).m_60795_()) {
                        BlockWork.set(level, data, p, dy == 0 ? grass : (r.m_188503_(5) == 0 ? crystal : stone), true);
                    }
                }
            }
        }
    }

    /**
     * Transforms nearby mobs: untamed animals may grow, villagers are petrified, hostiles may become weird monsters.
     */
    public static void transformCreatures(ServerLevel level, WeirdData data, Vec3 center, double radius) {
        RandomSource r = level.f_46441_;
        // The box reaches 40 blocks up and down whatever the horizontal radius is.
        AABB box = new AABB(center, center).m_82377_(radius, 40, radius);

        for (Mob mob : level.m_45976_(Mob.class, box)) {
            // Existing weird monsters and mobs already tagged as giants are skipped, so repeated
            // calls do not transform a mob twice.
            if (mob instanceof WeirdMonster) continue;
            if (mob.getPersistentData().m_128441_(Giants.TAG)) continue;
            // Covers animals that are not TamableAnimal, and TamableAnimal ones for which m_21824_
            // is false. The scale lies in [2.2, 4.0) because the float draw is in [0, 1).
            if (mob instanceof Animal a && (!(a instanceof TamableAnimal tame) || !tame.m_21824_())) {
                // untamed animals: ~70% of them grow
                if (r.m_188503_(10) < 7) Giants.make(a, 2.2f + r.m_188501_() * 1.8f);
            } else if (mob instanceof AbstractVillager v) {
                BlockPos vp = v.m_20183_();
                BlockState petrified = ModBlocks.PETRIFIED_HUMAN.get().m_49966_();
                // Both blocks go at the villager's feet position and one above. The position is
                // added to petrifiedVillagers even when set skipped a change, and the villager is
                // removed after its data is updated.
                BlockWork.set(level, data, vp, petrified, true);
                BlockWork.set(level, data, vp.m_7494_(), petrified, true);
                level.m_8767_(ParticleTypes.f_123796_, v.m_20185_(), v.m_20186_() + 1, v.m_20189_(), 20, 0.3, 0.6, 0.3, 0.02);
                data.petrifiedVillagers.add(vp);
                data.m_77762_();
                v.m_146870_();
            } else if (mob instanceof Enemy) {
                // 70%: hostile mobs become weird monsters
                if (r.m_188503_(10) < 7) {
                    EntityType<?>[] pool = {ModEntities.TEETH.get(), ModEntities.KEYHOLE.get(),
                            ModEntities.HECTORGON.get(), ModEntities.EIGHT_BALL.get()};
                    // Each of the four types is equally likely. If creation returns null, the
                    // original mob is left as it is.
                    Mob w = (Mob) pool[r.m_188503_(pool.length)].m_20615_(level);
                    if (w != null) {
                        w.m_7678_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), mob.m_146908_(), 0);
                        // The wm_story tag is written before the entity is added to the level; the
                        // replaced mob is removed only after its replacement has been added.
                        w.getPersistentData().m_128379_(WeirdMonster.STORY_TAG, true);
                        w.m_21530_();
                        level.m_7967_(w);
                        level.m_8767_(ParticleTypes.f_123771_, mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(), 30, 0.4, 0.8, 0.4, 0.05);
                        mob.m_146870_();
                    }
                }
            }
        }
    }

    private Corruption() {}
}
