/*
 * Plugin entry point. On enable it registers the player listener and two command executors, loads
 * the helpers, races and settings, schedules the timed experience task and, if allowed, starts
 * metrics. On disable it saves online players' stats and unloads the helpers.
 */
package com.obrotor.races;

import com.obrotor.commands.CreateCommands;
import com.obrotor.commands.RacesCommands;
import com.obrotor.helper.ExternalHelper;
import com.obrotor.helper.IOHelper;
import com.obrotor.helper.MySQLHelper;
import com.obrotor.helper.RaceHelper;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Races extends JavaPlugin {

	private PlayerListener pListener = new PlayerListener(this);
	private RacesCommands racesExec = new RacesCommands(this);
	private CreateCommands createExec = new CreateCommands();
	
	@Override
	public void onEnable() {
		
		PluginManager m = this.getServer().getPluginManager();
		m.registerEvents(pListener, this);
		
		this.getCommand("Races").setExecutor(this.racesExec);
		this.getCommand("RaceCreate").setExecutor(this.createExec);
		
		ExternalHelper.load();
		RaceHelper.load(this);
		MySQLHelper.load(this);
		
		RaceHelper.loadRaces();
		// Runs before the repeating task below, whose delay and period come from IOHelper; for
		// example, 5 minutes gives 5 * 60 * 20 = 6000 ticks for both.
		IOHelper.loadSettings(this);
		
		// Minutes converted to server ticks
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new ExpUpdateTick(), IOHelper.getExpTickMinutes() * 60 * 20, IOHelper.getExpTickMinutes() * 60 * 20);
		
		if(IOHelper.canUseMetrics()) {
			MetricsLite met = null;
			try {
				met = new MetricsLite(this);
				met.start();
			} catch (IOException e) {
				IOHelper.log("Error submitting anonymous data");
			}
		} else {
			IOHelper.log("Not sending anonymous data");
			IOHelper.log("Please consider allowing said sending, it helps the pluign grow!");
		}
	}
	
	@Override
	public void onDisable() {
		
		// Online players are saved here before the helpers unload; at other times stats are saved
		// on quit through PlayerListener.
		for(Player p : Bukkit.getOnlinePlayers()) {
			IOHelper.savePlayerStats(p);
		}
		
		ExternalHelper.unload();
		IOHelper.unload();
		RaceHelper.unload();
	}
	
}
