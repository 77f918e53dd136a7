// Stand-in for the Bukkit API's ItemStack: an amount of one item type.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final int typeId;
	private final int amount;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getAmount() {
		return amount;
	}

	public Material getType() {
		return Material.getMaterial(typeId);
	}
}
