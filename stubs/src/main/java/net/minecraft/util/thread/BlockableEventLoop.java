// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.util.thread;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/** A queue of tasks run on the owning thread. */
public abstract class BlockableEventLoop<R extends Runnable> implements Executor {
    private final String name;
    private final Queue<R> pending = new ArrayDeque<>();
    private Thread thread = Thread.currentThread();

    protected BlockableEventLoop(String name) { this.name = name; }

    /** wrapRunnable */
    protected abstract R m_6681_(Runnable r);
    /** isSameThread */
    public boolean m_18695_() { return Thread.currentThread() == thread; }
    /** tell: queue a task. */
    public void m_6937_(R task) { synchronized (pending) { pending.add(task); } }
    /** execute: queue a plain runnable. */
    @Override public void execute(Runnable r) { m_6937_(m_6681_(r)); }
    /** Own: run every queued task, including ones queued while running. */
    public void runAllTasks() {
        while (true) {
            R r;
            synchronized (pending) { r = pending.poll(); }
            if (r == null) return;
            r.run();
        }
    }
    @Override public String toString() { return name; }
}
