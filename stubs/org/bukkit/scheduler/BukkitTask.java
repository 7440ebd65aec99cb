// Stand-in for Paper's BukkitTask.
package org.bukkit.scheduler;

public class BukkitTask {
    final BukkitScheduler scheduler;
    final Runnable task;
    final long period;
    long next;

    BukkitTask(BukkitScheduler scheduler, Runnable task, long next, long period) {
        this.scheduler = scheduler;
        this.task = task;
        this.next = next;
        this.period = period;
    }

    public void cancel() {
        scheduler.tasks.remove(this);
    }
}
