package com.obrotor.type;

import com.obrotor.helper.IOHelper;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

/**
 * A player's membership of a race: his name, race, level (zero-based) and experience, and the
 * online player the record belongs to.
 */
public class RacePlayer {

	private RaceType race;
	private String name;
	private int level;
	private int exp;

	private Player player;
	private PermissionAttachment attachment;

	public RacePlayer(RaceType race) {
		this.race = race;
	}

	public RaceType getRaceType() {
		return race;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void attatchToPlayer(Player p) {
		this.player = p;
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * Sets the node on this record's permission attachment for the plugin, made on first use.
	 */
	public void setPermission(String perm, boolean value) {
		if(attachment == null) {
			attachment = player.addAttachment(IOHelper.plugin);
		}
		attachment.setPermission(perm, value);
	}
}
