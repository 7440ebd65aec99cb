// Stand-in for Paper's BukkitScheduler: counts ticks and runs what each has due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    /**
     * The plugin argument is ignored; Paper's scheduler throws for a null or disabled plugin.
     */
    private BukkitTask queue(Runnable task, long delay, long period) {
        BukkitTask queued = new BukkitTask(this, task, tick + Math.max(1, delay), period);
        tasks.add(queued);
        return queued;
    }

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return queue(task, 0, 0);
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
        queue(task, 0, 0);
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        queue(task, delay, 0);
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // A period of 0 runs once here, while Paper treats it as 1.
        return queue(task, delay, period);
    }

    // Asynchronous on a real server; here it runs on the tick loop too.
    public BukkitTask runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
        return queue(task, delay, 0);
    }

    public void tick() {
        tick++;
        for (BukkitTask task : List.copyOf(tasks)) {
            if (task.next != tick || !tasks.contains(task)) {
                continue;
            }
            if (task.period > 0) {
                task.next += task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.task.run();
            } catch (RuntimeException e) {
                System.out.println("[server] task threw " + e);
            }
        }
    }
}
