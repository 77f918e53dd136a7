package com.obrotor.races;

import com.obrotor.helper.RaceHelper;

/**
 * Used to update experience from time-gaining, AKA not killing someone or a mob, just gaining by time. :)
 */
public class ExpUpdateTick implements Runnable {
	
	@Override
	public void run() {
		// Runs on the repeating schedule set up when the plugin is enabled, once every configured
		// number of minutes.
		RaceHelper.giveExpForTime();
	}
	
}
