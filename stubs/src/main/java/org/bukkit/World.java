// Stand-in for the Bukkit API's World: a name and the type ids of the blocks that were set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<String, Integer> types = new HashMap<String, Integer>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public int getBlockTypeIdAt(int x, int y, int z) {
		Integer id = types.get(x + "," + y + "," + z);
		return id == null ? 0 : id;
	}

	public void setBlockTypeIdAt(int x, int y, int z, int id) {
		types.put(x + "," + y + "," + z, id);
	}

	public void strikeLightningEffect(Location l) {
		System.out.println("lightning at " + l);
	}
}
