// Stand-in for Vault's Permission service: permission nodes set through the Vault plug-in.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class Permission {

	private final Plugin vault;
	private final Map<Player, PermissionAttachment> attachments = new HashMap<Player, PermissionAttachment>();

	public Permission(Plugin vault) {
		this.vault = vault;
	}

	public boolean playerHas(Player p, String node) {
		return p.hasPermission(node);
	}

	/**
	 * Unlike Vault's abstract Permission, adding or removing always returns true, via one
	 * attachment per player.
	 */
	public boolean playerAdd(Player p, String node) {
		attachment(p).setPermission(node, true);
		return true;
	}

	public boolean playerRemove(Player p, String node) {
		attachment(p).unsetPermission(node);
		return true;
	}

	private PermissionAttachment attachment(Player p) {
		PermissionAttachment a = attachments.get(p);
		if (a == null) {
			a = p.addAttachment(vault);
			attachments.put(p, a);
		}
		return a;
	}
}
