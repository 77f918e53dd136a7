// Stand-in for the Bukkit API's PlayerInventory: the item stacks a player carries.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> items = new ArrayList<ItemStack>();

	public void addItem(ItemStack... stacks) {
		items.addAll(Arrays.asList(stacks));
	}

	public boolean contains(int typeId, int amount) {
		int total = 0;
		for (ItemStack i : items) {
			if (i.getTypeId() == typeId) {
				total += i.getAmount();
			}
		}
		return total >= amount;
	}
}
