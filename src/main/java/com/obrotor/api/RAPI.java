/*
 * Gives other plugins a player's race by looking up the loaded race record under the player's
 * name.
 */
package com.obrotor.api;

import com.obrotor.helper.RaceHelper;
import com.obrotor.type.RacePlayer;
import com.obrotor.type.RaceType;

import org.bukkit.entity.Player;

//General Entry Point into RACES
public class RAPI {

	//Public API
	public RaceType getPlayerRace(Player p){
		// Null when the player has no loaded race record.
		RacePlayer rp = RaceHelper.getPlayer(p.getName());
		return rp == null ? null : rp.getRaceType();
	}
	
}
