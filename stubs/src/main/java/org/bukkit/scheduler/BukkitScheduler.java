// Stand-in for the Bukkit API's BukkitScheduler: runs plug-in tasks as server ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int lastId;

	private static class Task {
		int id;
		Plugin plugin;
		Runnable runnable;
		long due, period;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable r, long delay, long period) {
		return add(plugin, r, delay, Math.max(period, 1));
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable r, long delay) {
		return add(plugin, r, delay, 0);
	}

	/**
	 * Unlike Bukkit, which refuses to schedule a task for a disabled plug-in, this stub accepts it
	 * and only drops it at the next tick.
	 */
	private int add(Plugin plugin, Runnable r, long delay, long period) {
		Task t = new Task();
		t.id = ++lastId;
		t.plugin = plugin;
		t.runnable = r;
		t.due = tick + delay;
		t.period = period;
		tasks.add(t);
		return t.id;
	}

	public void runTicks(long n) {
		for (long i = 0; i < n; i++) {
			tick++;
			for (Task t : new ArrayList<Task>(tasks)) {
				if (!t.plugin.isEnabled()) {
					tasks.remove(t);
				} else if (t.due <= tick) {
					if (t.period > 0) {
						t.due = tick + t.period;
					} else {
						tasks.remove(t);
					}
					try {
						t.runnable.run();
					} catch (Throwable e) {
						System.out.println("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception: " + e);
						e.printStackTrace(System.err);
					}
				}
			}
		}
	}
}
