/*
 * Altar requirement holding a block id, a required amount and a clickable flag for the center
 * block; the constructor fixes subId at -1.
 */
package com.obrotor.type;

public class AltarBlock {

	private int id;
	private int subId;
	private int amountRequired;

	private boolean clickable;

	public AltarBlock(int id, int amount, boolean clickable) {
		this.id = id;
		this.subId = -1;
		this.amountRequired = amount;

		this.clickable = clickable;
	}

	public int getId() {
		return id;
	}

	public int getAmountRequired() {
		return amountRequired;
	}

	public int getSubId() {
		return subId;
	}

	public boolean getClickable() {
		return clickable;
	}
}
