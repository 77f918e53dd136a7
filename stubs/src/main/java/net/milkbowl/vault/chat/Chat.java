// Stand-in for Vault's Chat service: player prefixes kept in memory per world.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Unlike Vault's abstract Chat, prefixes live only in this per-world map.
 */
public class Chat {

	private final Map<String, String> prefixes = new HashMap<String, String>();

	public String getPlayerPrefix(Player p) {
		return getPlayerPrefix(p.getWorld(), p.getName());
	}

	public String getPlayerPrefix(World world, String playerName) {
		String prefix = prefixes.get(key(world, playerName));
		return prefix == null ? "" : prefix;
	}

	public void setPlayerPrefix(World world, String playerName, String prefix) {
		prefixes.put(key(world, playerName), prefix);
	}

	private static String key(World world, String playerName) {
		return world.getName() + "\n" + playerName.toLowerCase(Locale.ROOT);
	}
}
