// Stand-in for the Bukkit API's Player: a named, online player with an inventory and permissions.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class Player extends LivingEntity implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<PermissionAttachment> attachments = new ArrayList<PermissionAttachment>();
	private boolean op;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String text) {
		// Prints each line to standard output with colours stripped, not to a client.
		for (String line : String.valueOf(ChatColor.stripColor(text)).split("\n", -1)) {
			System.out.println("[" + name + "] " + line);
		}
	}

	@Override
	public boolean teleport(Location l) {
		super.teleport(l);
		System.out.println(name + " teleported to " + l);
		return true;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public PermissionAttachment addAttachment(Plugin plugin) {
		PermissionAttachment a = new PermissionAttachment(plugin);
		attachments.add(a);
		return a;
	}

	@Override
	public boolean hasPermission(String node) {
		String key = node.toLowerCase(Locale.ROOT);
		for (int i = attachments.size() - 1; i >= 0; i--) {
			Boolean v = attachments.get(i).getPermissions().get(key);
			if (v != null) {
				return v;
			}
		}
		String def = Bukkit.getServer() == null ? null : Bukkit.getPluginManager().getPermissionDefault(key);
		if ("true".equalsIgnoreCase(def)) {
			return true;
		}
		if ("false".equalsIgnoreCase(def)) {
			return false;
		}
		// Any default other than true or false, "not op" included, falls to the op flag; Bukkit
		// grants "not op" nodes to non-ops instead.
		return op;
	}
}
