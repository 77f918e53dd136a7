package com.obrotor.type;

import com.obrotor.helper.ExternalHelper;
import com.obrotor.helper.RaceHelper;

/**
 * One permission node given to a member of a race at a given level.
 */
public class RacePower {
	
	String perm;
	String name;
	
	public RacePower(String perm, String name) {
		this.perm = perm;
		this.name = name;
	}
	
	public void registerPowerWithPlayer(RacePlayer p) {
		// With a Vault permission provider the node is set through it; without one, it is set on the
		// race player.
		if(ExternalHelper.hasPerms()) {
			ExternalHelper.setPermission(perm, RaceHelper.getPlayerFromRace(p), true, true);
		} else {
			p.setPermission(this.perm, true);
		}
	}
	
	public void unregisterPowerWithPlayer(RacePlayer p) {
		if(ExternalHelper.hasPerms()) {
			ExternalHelper.setPermission(perm, RaceHelper.getPlayerFromRace(p), false, true);
		} else {
			p.setPermission(this.perm, false);
		}
	}
	
	public String getName() {
		return this.name;
	}

	public String getPerm() {
		return this.perm;
	}

}
