// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server;

/** A task with the tick it was queued for (the number does not delay it). */
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) { this.tick = tick; this.runnable = runnable; }

    @Override public void run() { runnable.run(); }
}
