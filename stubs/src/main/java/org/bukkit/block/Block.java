// Stand-in for the Bukkit API's Block: a view of one position in a world.
package org.bukkit.block;

import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public int getTypeId() {
		return world.getBlockTypeIdAt(x, y, z);
	}

	public void setTypeId(int id) {
		world.setBlockTypeIdAt(x, y, z, id);
	}
}
