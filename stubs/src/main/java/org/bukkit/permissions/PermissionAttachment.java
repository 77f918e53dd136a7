// Stand-in for the Bukkit API's PermissionAttachment: permission nodes a plug-in sets on a player.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PermissionAttachment {

	private final Plugin plugin;
	private final Map<String, Boolean> permissions = new LinkedHashMap<String, Boolean>();

	public PermissionAttachment(Plugin plugin) {
		this.plugin = plugin;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setPermission(String node, boolean value) {
		permissions.put(node.toLowerCase(Locale.ROOT), value);
	}

	public void unsetPermission(String node) {
		permissions.remove(node.toLowerCase(Locale.ROOT));
	}

	/**
	 * Returns the live map, where Bukkit's returns a copy.
	 */
	public Map<String, Boolean> getPermissions() {
		return permissions;
	}
}
