/*
 * Holds one shared queue of block changes that callers fill with add, and tick applies at most a
 * budget of them per call, in the order they were added. The static QUEUE and onDone are shared by
 * every caller. whenDone registers a single callback that tick runs once the queue is empty, on a
 * later call than the one that applied the last job. set is the single write path, used both by
 * queued jobs and directly by other code.
 */
package com.melsaza.story;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/** Rate-limited block placement queue — Weird block changes are applied over several ticks. */
public final class BlockWork {

    private record Job(BlockPos pos, BlockState state, boolean log) {}

    private static final ArrayDeque<Job> QUEUE = new ArrayDeque<>();
    /**
     * Only one callback is held, so a second whenDone before the queue drains replaces the first.
     */
    private static Runnable onDone;

    /** Queue a change; the old state is logged when {@code log} is true. */
    public static void add(BlockPos pos, BlockState state, boolean log) {
        QUEUE.add(new Job(pos.m_7949_(), state, log));
    }

    public static void whenDone(Runnable task) {
        onDone = task;
    }

    /**
     * Unlike idle, this turns false as soon as the last job is applied, even while a callback is
     * still waiting to run.
     */
    public static boolean busy() {
        return !QUEUE.isEmpty();
    }

    /** True only when nothing is queued AND no callback is pending. */
    public static boolean idle() {
        return QUEUE.isEmpty() && onDone == null;
    }

    public static void clear() {
        QUEUE.clear();
        onDone = null;
    }

    /** Apply up to {@code budget} jobs this tick. Fires the done-callback when the queue drains. */
    public static void tick(ServerLevel level, WeirdData data, int budget) {
        // The callback runs only on a call that finds the queue already empty. Clearing onDone
        // before running it lets the callback register a new one without having it wiped.
        if (QUEUE.isEmpty()) {
            if (onDone != null) {
                Runnable r = onDone;
                onDone = null;
                r.run();
            }
            return;
        }
        // A budget of zero or less applies nothing. With 10 jobs and budget 4, three ticks apply
        // 4, 4 and 2, and the fourth tick runs the callback.
        for (int i = 0; i < budget && !QUEUE.isEmpty(); i++) {
            Job j = QUEUE.poll();
            set(level, data, j.pos, j.state, j.log);
        }
    }

    /** Single set with the guarantees: build height check, logging, can't overwrite block entities when logging. */
    public static void set(ServerLevel level, WeirdData data, BlockPos pos, BlockState state, boolean log) {
        // Each early return skips both the log entry and the write.
        if (level.m_151570_(pos)) return;
        BlockState old = level.m_8055_(pos);
        // This is a reference comparison; an unchanged state is neither logged nor written again.
        if (old == state) return;
        if (old.m_155947_() && log) return; // never wipe block entities such as chests or spawners
        // The log entry is taken before the write, so it holds the state being replaced.
        if (log) data.logChange(pos, old);
        level.m_7731_(pos, state, 2);
    }

    private BlockWork() {}
}
