/*
 * Experience rule for a level: a type that PlayerListener matches, an extra filter (a race Fname
 * or a mob type; for MobKill an empty one means any mob), the amount and whether to message the
 * player.
 */
package com.obrotor.type;

public class RaceGetter {
	
	private String type;
	private String extra;
	private int amount;
	private boolean display;
	
	public RaceGetter(String type, String extra, int amount, boolean display) {
		this.type = type;
		this.extra = extra;
		this.amount = amount;
		this.display = display;
	}
	
	public boolean getDisplay() {
		return display;
	}
	
	public String getType() {
		return type;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public String getExtra() {
		return extra;
	}

}
