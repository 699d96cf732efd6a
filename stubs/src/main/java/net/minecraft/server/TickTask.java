// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server;

/** A task queued at a tick (the number does not delay it, so it is not kept). */
public class TickTask implements Runnable {
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) { this.runnable = runnable; }

    @Override public void run() { runnable.run(); }
}
