// Stand-in for the Bukkit API's Material: block and item types with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), LOG(17), GLASS(20), GOLD_BLOCK(41), IRON_BLOCK(42),
	OBSIDIAN(49), DIAMOND_BLOCK(57), GLOWSTONE(89), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
	BONE(352), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
