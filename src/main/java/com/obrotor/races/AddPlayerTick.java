/*
 * Runnable that re-grants a race player's current-level powers and refreshes his prefix when run.
 */
package com.obrotor.races;

import com.obrotor.helper.ExternalHelper;
import com.obrotor.helper.RaceHelper;
import com.obrotor.type.RacePlayer;

/**
 * Re-applies the powers and the prefix of a race player
 */
public class AddPlayerTick implements Runnable {

	private RacePlayer p;

	public AddPlayerTick(RacePlayer p) {
		this.p = p;
	}
	
	@Override
	public void run() {
		this.p.getRaceType().unregisterAllPowersForPlayer(this.p);
		// With the same player as both arguments, the first loop of registerPowersForPlayer
		// removes these powers again before granting them.
		this.p.getRaceType().registerPowersForPlayer(this.p, this.p);
		ExternalHelper.setPrefixFor(RaceHelper.getPlayerFromRace(this.p));
	}

}
