// Stand-in for the Bukkit API's LivingEntity: an entity that can be damaged and killed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity extends Entity {

	private EntityDamageEvent lastDamageCause;
	private Player killer;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent e) {
		lastDamageCause = e;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player p) {
		killer = p;
	}
}
