// Stand-in for the Bukkit API's EntityType: the kinds of entity.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, CAVE_SPIDER, COW, PIG, SHEEP, WOLF
}
