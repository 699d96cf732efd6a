/*
 * Lays out a hovering stepped pyramid and the ground work around it. baseY picks the base height
 * first. queue then forces the chunks and pushes every block into BlockWork: the body, the hanging
 * columns, the throne, the eye pillars and a stair down to the terrain. shell and floor choose
 * each body block's material. While the structure rises, carve is called again and again and
 * clears terrain ring by ring; it returns the outermost ring so the next call carries on from
 * there. cracks cuts crystal-floored veins around the rift. Both cracks and carve write through
 * BlockWork.set with WeirdData.
 */
package com.melsaza.story;

import com.melsaza.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The Fearamid: a stepped pyramid of 31 shrinking square layers that hovers above
 * the ground, together with the crater cracks and the terrain carving around it.
 */
public final class FearamidBuilder {

    /**
     * Half-width of the bottom layer. Layer i spans R - i blocks each way, so layer 0 is 61 by 61,
     * layer 30 is the single apex block, and the body is R + 1 layers tall.
     */
    public static final int R = 30; // base radius at platform y = baseY
    /**
     * Gap between ground and base in baseY; forceChunks also adds it to its +z reach so the stair
     * lands in forced chunks.
     */
    public static final int HOVER = 34; // base sits above ground
    /**
     * 38 seconds at 20 ticks per second, which is 760 ticks.
     */
    public static final int RISE_TICKS = 38 * 20; // duration of the rise
    /**
     * Names for the material codes shell returns.
     */
    public static final int AIR = 0;
    public static final int BRICK = 1;
    public static final int EYE = 2;
    public static final int STONE = 3;

    /** Seed the whole structure into the build queue. */
    public static void queue(ServerLevel level, BlockPos origin, final int base) {
        // Chunks are forced before anything is queued, so the stair's heightmap reads below see
        // loaded terrain.
        forceChunks(level, origin, true);
        BlockState bricks = ModBlocks.FEARAMID_BRICKS.get().m_49966_();
        BlockState eye = ModBlocks.FEARAMID_EYE.get().m_49966_();
        BlockState crystal = ModBlocks.WEIRD_CRYSTAL.get().m_49966_();
        BlockState stone = ModBlocks.WEIRD_STONE.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();

        // BODY: one square layer per level, shrinking towards the apex
        for (int i = 0; i <= R; i++) {
            // Every column of the layer's square is queued, so the hollow interior and the doorway
            // are queued as air too.
            int r = R - i;
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    int m = shell(x, z, i);
                    BlockState st = m == BRICK ? bricks
                            : m == EYE ? eye : m == STONE ? stone : air;
                    BlockWork.add(new BlockPos(origin.m_123341_() + x, base + i, origin.m_123343_() + z), st, true);
                }
            }
        }
        // columns hanging below the platform, tipped with crystal
        for (int x = -R + 2; x <= R - 2; x += 3) {
            for (int z = -R + 2; z <= R - 2; z += 3) {
                // Columns sit on a 3-block grid from -28 to 26, and they get longer towards the
                // centre. Example: at x = z = -1, (30 - 1) * 0.22 = 6.38 truncates to 6, so six
                // blocks hang below base.
                int lean = (int) ((R - Math.max(Math.abs(x), Math.abs(z))) * 0.22);
                // 31 and 17 are odd, so this subtracts one exactly where x + z is odd; Java's & 1
                // also gives the parity of negative sums.
                lean -= ((x * 31 + z * 17) & 1);
                // Math.max stops a negative lean from counting as a length. The lowest block,
                // where k equals lean, is crystal; near the rim lean is 0 or less and no column is
                // placed.
                for (int k = 1; k <= Math.max(0, lean); k++) {
                    BlockWork.add(new BlockPos(origin.m_123341_() + x, base - k, origin.m_123343_() + z),
                            k == Math.max(0, lean) ? crystal : bricks, true);
                }
            }
        }
        // throne of petrified humans on the floor, towards the -z side
        BlockState flesh = ModBlocks.PETRIFIED_HUMAN.get().m_49966_();
        // The seat covers z to z + 3, two blocks high on the floor at base; the backrest stands
        // one block further out at z - 1.
        int z = origin.m_123343_() - 18;
        for (int x = -4; x <= 4; x++) {
            for (int y = 1; y <= 2; y++) {
                for (int zz = 0; zz <= 3; zz++) {
                    BlockWork.add(new BlockPos(origin.m_123341_() + x, base + y, z + zz), flesh, true); // seat
                }
            }
            // The backrest is 10 high at x = 0 and drops to 6 at x = ±4, giving a peak that the
            // eye at base + 11 caps.
            for (int y = 3; y <= 10 - Math.abs(x); y++) {
                BlockWork.add(new BlockPos(origin.m_123341_() + x, base + y, z - 1), flesh, true); // backrest
            }
        }
        for (int zz = 0; zz <= 3; zz++) {
            BlockWork.add(new BlockPos(origin.m_123341_() - 4, base + 3, z + zz), flesh, true); // armrests
            BlockWork.add(new BlockPos(origin.m_123341_() + 4, base + 3, z + zz), flesh, true);
        }
        BlockWork.add(new BlockPos(origin.m_123341_(), base + 11, z - 1), eye, true); // eye on top of the backrest
        // short pillars topped with eye blocks, every 45 degrees but where the throne stands
        for (int p = 0; p < 8; p++) {
            // Pillars stand every 45 degrees at radius R - 11 = 19. The diagonal ones round to
            // (13, 13), because cos 45° × 19 ≈ 13.4.
            double ang = p * Math.PI / 4;
            int px = (int) Math.round(Math.cos(ang) * (R - 11));
            int pz = (int) Math.round(Math.sin(ang) * (R - 11));
            // The one at 270 degrees, (0, -19), would stand in the throne's backrest, so it is left out.
            if (px == 0 && pz == z - 1 - origin.m_123343_()) continue;
            for (int y = 1; y <= 4; y++) {
                BlockWork.add(new BlockPos(origin.m_123341_() + px, base + y, origin.m_123343_() + pz),
                        y == 4 ? eye : bricks, true);
            }
        }
        // staircase on the +z side, down to the terrain
        for (int i = 1; i <= 64; i++) {
            // Each step is one block lower and one further along +z, starting at base just past
            // the base edge at z = R. The walk stops at the first step below the heightmap of the
            // centre-x column there, or after 64 steps. Example: base 104 over terrain that stays
            // at 80 gives steps from 104 down to 80.
            int y = base - i + 1;
            int sz = origin.m_123343_() + R + i;
            int terrain = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin.m_123341_(), sz);
            if (y < terrain) {
                break;
            }
            // Five wide with crystal edges; the four air blocks above each step cut headroom
            // through terrain.
            for (int x = -2; x <= 2; x++) {
                BlockState st = Math.abs(x) == 2 ? crystal : bricks;
                BlockWork.add(new BlockPos(origin.m_123341_() + x, y, sz), st, true);
                for (int h = 1; h <= 4; h++) {
                    BlockWork.add(new BlockPos(origin.m_123341_() + x, y + h, sz), air, true);
                }
            }
        }
    }

    /** 0 = air, 1 = brick, 2 = eye, 3 = stone for the block at (x, z) of layer i. */
    public static int shell(int x, int z, int i) {
        // h is the layer's half-width and m the Chebyshev distance from the centre, so m == h is
        // the outer ring.
        int h = R - i;
        int m = Math.max(Math.abs(x), Math.abs(z));
        if (m > h) {
            return AIR;
        }
        if (i == R) {
            return EYE; // apex: the eye
        }
        if (i == 0) {
            return floor(x, z);
        }
        // Opens a 5-wide doorway through both wall rings on the +z side of layers 1 to 5, lining
        // up with the stair that queue starts at z = R + 1.
        if (i >= 1 && i <= 5 && Math.abs(x) <= 2 && z >= h - 1) {
            return AIR; // staircase entrance
        }
        // Walls are two rings thick. Ring h - 1 always falls through to brick.
        if (m < h - 1) {
            return AIR; // hollow
        }
        boolean face = m == h;
        if (face) {
            // eye-shaped pattern on each face
            int s = Math.abs(z) >= Math.abs(x) ? x : z;
            // The eye is an ellipse with half-width 10 and half-height 5 layers, centred on layer
            // 14, with a brick pupil 3 wide and 9 tall. Example: at layer 14, s = 5 gives 0.25 <
            // 1, so eye; at layer 20, s = 0 gives 1.44, so outside.
            double dx = s / 10.0;
            double dy = (i - 14) / 5.0;
            if (dx * dx + dy * dy < 1.0) {
                return Math.abs(s) <= 1 && Math.abs(i - 14) <= 4 ? BRICK : EYE;
            }
            // Bands fall on layers 7, 14, 21 and 28. On layer 14 the ellipse test answers first.
            if (i % 7 == 0) {
                return EYE; // eye bands every seventh layer
            }
        }
        return BRICK;
    }

    /** Floor layer: a triangle outline inlaid in brick, with stone rings. */
    private static int floor(int x, int z) {
        // The triangle runs from its point at z = -5 to its base row at z = 4, and half grows by
        // 0.6 per row. Example: z = 0 gives half 3, so only |x| of 2 or 3 is eye.
        int tip = 9;
        if (z <= 4 && z >= -tip + 4) {
            double half = (z + tip - 4) * 0.6;
            if (Math.abs(x) <= half && (Math.abs(x) >= half - 1.0 || z == 4)) {
                return EYE; // triangle edges
            }
        }
        double d = Math.sqrt(x * x + z * z);
        // Rings fall where the truncated distance is a multiple of 6, such as [6, 7) and [12, 13),
        // out towards the corners near 42. d > 3 keeps the centre as brick.
        if ((int) d % 6 == 0 && d > 3) {
            return STONE; // stone rings
        }
        return BRICK;
    }

    /** Force-loads (or releases) the chunks around the build area. */
    public static void forceChunks(ServerLevel level, BlockPos o, boolean on) {
        // x covers the base plus 2 blocks. z reaches R + HOVER + 12 = 76 blocks on the +z side to
        // cover the stair. >> 4 floors negative coordinates correctly, and the range depends only
        // on o, so the same origin always maps to the same chunks.
        int rx = R + 2;
        for (int cx = (o.m_123341_() - rx) >> 4; cx <= (o.m_123341_() + rx) >> 4; cx++) {
            for (int cz = (o.m_123343_() - rx) >> 4; cz <= (o.m_123343_() + R + HOVER + 12) >> 4; cz++) {
                level.m_8602_(cx, cz, on);
            }
        }
    }

    /** Grind crystal veins into the blast crater around the rift. */
    public static void cracks(ServerLevel level, WeirdData d, BlockPos rift, RandomSource r) {
        BlockState crystal = ModBlocks.WEIRD_CRYSTAL.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int b = 0; b < 9; b++) {
            // Nine veins start 40 degrees apart, each jittered by up to 0.4 radians. They then
            // turn up to ±0.175 radians per one-block step, for 38 to 55 steps.
            double ang = b * Math.PI * 2 / 9 + r.m_188500_() * 0.4;
            double x = rift.m_123341_(), z = rift.m_123343_();
            int len = 38 + r.m_188503_(18);
            for (int s = 0; s < len; s++) {
                ang += (r.m_188500_() - 0.5) * 0.35;
                x += Math.cos(ang);
                z += Math.sin(ang);
                // For the first 70% of steps the vein is widened to three blocks along x, whatever
                // its heading; after that it is one block wide.
                int w = s < len * 0.7 ? 1 : 0;
                for (int dx = -w; dx <= w; dx++) {
                    int bx = (int) Math.floor(x) + dx, bz = (int) Math.floor(z);
                    int y = groundY(level, bx, bz);
                    // Depth is 7 for steps 0 to 7, then one less every eight steps, reaching the
                    // floor of 2 at step 40. That many blocks are dug below y - 1 and crystal is
                    // placed beneath them.
                    int depth = Math.max(2, 7 - s / 8);
                    for (int y2 = 0; y2 < depth; y2++) {
                        BlockWork.set(level, d, new BlockPos(bx, y - 1 - y2, bz), air, true);
                    }
                    BlockWork.set(level, d, new BlockPos(bx, y - 1 - depth, bz), crystal, true);
                }
            }
        }
    }

    /**
     * Clears terrain in growing square rings around the origin as the pyramid rises,
     * flinging the odd block and spawning dust. Returns the outermost ring cleared.
     */
    public static int carve(ServerLevel level, WeirdData d, BlockPos origin, int baseY,
            double buildY, int recessed, RandomSource rng) {
        // Counts whole blocks from buildY up to baseY. Outside 0 to R + 1, nothing is carved.
        int groundLayer = (int) Math.floor(baseY - buildY); // layer at ground height
        if (groundLayer < 0 || groundLayer > R + 1) {
            return recessed;
        }
        // The ring count grows as groundLayer falls: R + 1 gives 1, R gives 2, and 0 or 1 gives the
        // cap of 31.
        int depth = Math.min(R + 1, R - groundLayer + 2);
        // recessed is the outermost ring already cleared, and the caller passes the returned depth
        // back in, so each ring is carved only once. Example: recessed 5 with groundLayer 20 gives
        // depth 12, so rings 6 to 12 are cleared and 12 is returned.
        if (depth <= recessed) {
            return recessed;
        }
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int i = recessed + 1; i <= depth; i++) {
            int rr = i;
            for (int x = -rr; x <= rr; x++) {
                for (int z = -rr; z <= rr; z++) {
                    // Touches only the square ring at distance rr.
                    if (Math.max(Math.abs(x), Math.abs(z)) != rr) {
                        continue;
                    }
                    int wx = origin.m_123341_() + x, wz = origin.m_123343_() + z;
                    int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, wx, wz);
                    // clear from just above the surface down to below ground level
                    for (int y = surfaceY + 6; y >= baseY - 6; y--) {
                        BlockPos p = new BlockPos(wx, y, wz);
                        BlockState st = level.m_8055_(p);
                        if (st.m_60795_()) {
                            continue;
                        }
                        // About one block in 160 at or above baseY - 2 that passes m_60804_ is
                        // launched as a falling block rather than set to air. It gets 0.6 to 1.3
                        // upward, plus 0.02 outward per block of offset, and is logged straight to
                        // d instead of through BlockWork.set.
                        if (rng.m_188503_(160) == 0 && y >= baseY - 2 && st.m_60804_(level, p)) {
                            FallingBlockEntity fb = FallingBlockEntity.m_201971_(level, p, st);
                            fb.m_20334_((rng.m_188500_() - 0.5) * 0.8 + x * 0.02,
                                    0.6 + rng.m_188500_() * 0.7,
                                    (rng.m_188500_() - 0.5) * 0.8 + z * 0.02);
                            fb.f_31943_ = false;
                            fb.f_19864_ = true;
                            d.logChange(p, st); // logged so it can be restored
                            continue;
                        }
                        BlockWork.set(level, d, p, air, true);
                        if (rng.m_188503_(40) == 0) {
                            level.m_8767_(new BlockParticleOption(
                                    ParticleTypes.f_123794_, st), wx + 0.5, y + 0.5, wz + 0.5, 6, 0.4, 0.4, 0.4, 0.15);
                        }
                    }
                }
            }
        }
        return depth;
    }

    /**
     * Heightmap top, ignoring leaves, and never lower than level.m_5736_().
     */
    public static int groundY(ServerLevel level, int x, int z) {
        return Math.max(level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), level.m_5736_());
    }

    /** Highest base that still clears the world ceiling, the rift, and stays near the player. */
    public static int baseY(ServerLevel level, BlockPos near, int riftY) {
        int spotY = groundY(level, near.m_123341_(), near.m_123343_());
        // The apex at base + R must stay 8 below level.m_151558_() and 12 below riftY. Example:
        // ground 70 gives 104, but with riftY 120 the cap of 120 - 42 = 78 wins, putting the apex
        // at 108.
        int yMax = Math.min(level.m_151558_() - R - 8, riftY - R - 12);
        return Math.min(yMax, spotY + HOVER);
    }

    private FearamidBuilder() {
    }
}
