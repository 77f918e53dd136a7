// Stand-in for the Bukkit API's Entity: something of a type at a location.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private final EntityType type;
	private Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location == null ? null : location.getWorld();
	}

	public boolean teleport(Location l) {
		location = l;
		return true;
	}
}
