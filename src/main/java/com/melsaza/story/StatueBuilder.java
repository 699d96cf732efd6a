/*
 * Builds a round plaza around the column stored in d.statue, with the statue on a pedestal at the
 * centre, levelled to the average ground height nearby. Floor mix, candle counts, pillar heights
 * and decorations come from the level's random source, so each build differs. Every block goes
 * through set, which skips positions that fail either of its checks. At the end d.statue holds the
 * statue's own position, statueBuilt is true, and m_77762_ is called on d.
 */
package com.melsaza.story;

import com.melsaza.block.BillStatueBlock;
import com.melsaza.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Builds a round plaza with a statue of Bill at the stored statue column.
 */
public final class StatueBuilder {

    private StatueBuilder() {
    }

    /** Build the plaza at d.statue and record it. Returns the statue position. */
    public static BlockPos build(ServerLevel level, WeirdData d) {
        BlockPos col = d.statue;
        int cx = col.m_123341_(), cz = col.m_123343_();
        // average the surrounding terrain height so the plaza sits on the ground
        int sum = 0, n = 0;
        // Samples a 3 × 3 grid 4 blocks apart, centre included, so n is 9. The rounded mean is
        // raised to at least level.m_5736_() + 1.
        for (int dx = -4; dx <= 4; dx += 4) {
            for (int dz = -4; dz <= 4; dz += 4) {
                sum += level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx + dx, cz + dz);
                n++;
            }
        }
        int y = Math.max(level.m_5736_() + 1, Math.round((float) sum / n));
        RandomSource r = level.f_46441_;
        BlockPos ctr = new BlockPos(cx, y, cz);

        // plaza floor: inner paving, a ring, and a rough outer edge
        for (int x = -9; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                double dist = Math.sqrt(x * x + z * z);
                // The disc has radius 9.3. The floor sits at y - 1, and each column is cleared 19
                // blocks up starting at y.
                if (dist > 9.3) {
                    continue;
                }
                BlockPos p = ctr.m_7918_(x, -1, z);
                for (int yy = 0; yy <= 18; yy++) { // clear trees/leaves
                    set(level, p.m_6630_(1 + yy), Blocks.f_50016_.m_49966_());
                }
                BlockState floor;
                // The ring from 5.5 to 6.4 takes the first block one time in three. Inside it, the
                // two named cases each come up one time in five and the default three in five.
                if (dist >= 5.5 && dist <= 6.4) {
                    floor = r.m_188503_(3) == 0 ? Blocks.f_50652_.m_49966_()
                            : Blocks.f_50079_.m_49966_();
                } else if (dist < 5.5) {
                    floor = switch (r.m_188503_(5)) {
                        case 0 -> Blocks.f_50546_.m_49966_();
                        case 1 -> Blocks.f_152544_.m_49966_();
                        default -> Blocks.f_50599_.m_49966_();
                    };
                } else {
                    floor = r.m_188503_(4) == 0 ? Blocks.f_152544_.m_49966_()
                            : Blocks.f_50440_.m_49966_();
                }
                set(level, p, floor);
                // Fills up to six blocks down, stopping at the first block that is neither air nor
                // holding fluid, so gaps and water under the floor become solid.
                for (int dy = 1; dy <= 6; dy++) { // fill any hollow under the plaza
                    BlockPos under = p.m_6625_(dy);
                    if (!level.m_8055_(under).m_60795_() && level.m_6425_(under).m_76178_()) {
                        break;
                    }
                    set(level, under, Blocks.f_50493_.m_49966_());
                }
                // The two rolls are independent; when both hit, the second placement replaces the
                // first.
                if (dist > 6.6 && dist < 9.0 && r.m_188503_(7) == 0) {
                    set(level, p.m_7494_(), Blocks.f_50035_.m_49966_());
                }
                if (dist > 6.6 && dist < 9.0 && r.m_188503_(9) == 0) {
                    set(level, p.m_7494_(), Blocks.f_152543_.m_49966_());
                }
            }
        }
        // eight lit candles in a ring
        for (int i = 0; i < 8; i++) {
            // Shifted 22.5 degrees off the axes; at radius 4.2 the first candle lands at (4, 2).
            double a = i * Math.PI / 4 + Math.PI / 8;
            BlockPos c = ctr.m_7918_((int) Math.round(Math.cos(a) * 4.2), 0,
                    (int) Math.round(Math.sin(a) * 4.2));
            set(level, c, Blocks.f_152524_.m_49966_()
                    .m_61124_(CandleBlock.f_152790_, 1 + r.m_188503_(3)).m_61124_(CandleBlock.f_152791_, true));
        }
        // four short pillars, each with a block on top
        for (int i = 0; i < 4; i++) {
            double a = i * Math.PI / 2 + Math.PI / 4;
            // Diagonals at radius 7.6 round to (±5, ±5). Each pillar is 2 or 3 high, with its last
            // block different, plus one block on top.
            BlockPos pl = ctr.m_7918_((int) Math.round(Math.cos(a) * 7.6), 0,
                    (int) Math.round(Math.sin(a) * 7.6));
            int h = 2 + r.m_188503_(2);
            for (int yy = 0; yy < h; yy++) {
                set(level, pl.m_6630_(yy), yy == h - 1 ? Blocks.f_50607_.m_49966_()
                        : Blocks.f_50223_.m_49966_());
            }
            set(level, pl.m_6630_(h), Blocks.f_50682_.m_49966_());
        }

        // the pedestal Bill stands on
        set(level, ctr, Blocks.f_50225_.m_49966_());
        set(level, ctr.m_122012_(), Blocks.f_50631_.m_49966_());
        BlockPos statueBase = ctr.m_7494_();
        // face the statue toward world spawn
        BlockPos sp = level.m_220360_();
        // Faces along the horizontal vector to level.m_220360_(). A vertical-axis result falls
        // back to SOUTH.
        Direction facing = Direction.m_122372_(sp.m_123341_() - cx, 0.0F, sp.m_123343_() - cz);
        if (facing.m_122434_().m_122478_()) {
            facing = Direction.SOUTH;
        }
        set(level, statueBase, ModBlocks.BILL_STATUE.get().m_49966_()
                .m_61124_(BillStatueBlock.FACING, facing));

        // From here on d.statue is the statue block one above the plaza centre, not the original
        // column.
        d.statue = statueBase; // remember where the statue stands
        d.statueBuilt = true;
        d.m_77762_();
        return statueBase;
    }

    private static void set(ServerLevel level, BlockPos pos, BlockState state) {
        // Positions where either check is true are left untouched; flag 3 both updates neighbours
        // and sends the change to clients.
        if (level.m_151570_(pos) || level.m_8055_(pos).m_155947_()) {
            return;
        }
        level.m_7731_(pos, state, 3);
    }
}
