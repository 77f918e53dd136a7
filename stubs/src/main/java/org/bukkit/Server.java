// Stand-in for the Bukkit API's Server: two worlds, the online players and the plug-in services.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<World> worlds = Collections.unmodifiableList(Arrays.asList(new World("world"), new World("world_nether")));
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equalsIgnoreCase(name)) {
				return world;
			}
		}
		return null;
	}

	public Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableList(new ArrayList<Player>(players.values()));
	}

	/**
	 * Exact names only, ignoring case; Bukkit's getPlayer also accepts a name prefix.
	 */
	public Player getPlayer(String name) {
		return name == null ? null : players.get(name.toLowerCase(Locale.ROOT));
	}

	/**
	 * Prints to standard output without colours instead of messaging online players as Bukkit
	 * does.
	 */
	public void broadcastMessage(String msg) {
		System.out.println("[broadcast] " + ChatColor.stripColor(msg));
	}

	public void addPlayer(Player p) {
		players.put(p.getName().toLowerCase(Locale.ROOT), p);
	}

	public void removePlayer(Player p) {
		players.remove(p.getName().toLowerCase(Locale.ROOT));
	}
}
