/*
 * Holds the plugin's static configuration and moves player race data between the account files and
 * RaceHelper. loadSettings reads settings.cfg into the static fields, writes missing defaults
 * back, and disables the plugin when the starting race cannot be found. loadPlayerStats builds a
 * RacePlayer from a player's account file, or creates that file with the starting race, then
 * registers the player and their powers. savePlayerStats does the reverse: it unregisters the
 * powers, writes the record and removes the player from RaceHelper. Paths are relative to the
 * server's working directory.
 */
package com.obrotor.helper;

import com.obrotor.races.Races;
import com.obrotor.type.RacePlayer;
import com.obrotor.type.RaceType;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class IOHelper {

	public static final String mainDir = "plugins/Races/";
	public static final File settingsFile = new File(mainDir + "settings.cfg");	
	public static final String raceDir = mainDir + "Custom/";
	public static final String accountDir = mainDir + "Account/";

	//General Options
	private static String startRace;
	/**
	 * Resolved from startRace in loadSettings. It is null when no race has that name, and new
	 * accounts take it as their race.
	 */
	private static RaceType startRaceClass;
	private static boolean usePrefix;
	private static boolean useRaceSpawn;
	private static boolean announceChange;
	private static boolean useCoolDown;
	private static int coolDownTime;
	private static int expTickXMinutes;
	private static String specialMessage;
	private static String chatFormat;
	private static boolean allowAnonStats;
	private static boolean extraDebugInfo;
	private static boolean useDB;
	
	public static int getExpTickMinutes(){
		return expTickXMinutes;
	}
	
	public static Races plugin;
	
	public static void unload(){
		plugin = null;
		startRaceClass = null;
		startRace = null;
		specialMessage = null;
	}
	
	/**
	 * Removes chr only when it is the last character. For example "Elf, Orc," becomes "Elf, Orc".
	 * An empty string is returned unchanged.
	 */
	public static String removeLastCharacter(String str, char chr) {
        if (str.length() > 0 && str.charAt(str.length()-1) == chr) {
                str = str.substring(0, str.length()-1);
        }
        return str;
	}
	
	public static void log(String log){
		System.out.println("[Races]" + log);
	}
	
	public static void loadSettings(Races inst){
		boolean disable = false;
		boolean gen = false;
		
		// File.mkdir creates only the last directory, so plugins/Races/ must already exist.
		new File(accountDir).mkdir();
		
		// Each getter call below adds any missing key with its default, and the later save writes
		// them all. On a first run this produces a complete settings.cfg.
		FileHelper settings = new FileHelper(settingsFile.getPath());
		settings.load();
		startRace = settings.getString("StartingRace", "Neutraling");
 		startRaceClass = RaceHelper.getRaceFromName(startRace);
		if(startRaceClass == null){
			log("Error loading the starting race, shutting down.");
			// Only the built-in default race can be recovered automatically, by extracting
			// Neutraling.xml before the shutdown. A custom race name that cannot be found only
			// gets a hint in the log.
			if(startRace.equals("Neutraling")){
				gen = true;
				log("Saving Neutraling.xml to allow for smooth start.");
			}
			else{
				log("Try changing your starting class?");
			}
			disable = true;
		}
		usePrefix = settings.getBoolean("UsePrefix", false);
		useRaceSpawn = settings.getBoolean("UseRaceSpawn", false);
 		announceChange = settings.getBoolean("AnnounceChange", true);
 		// The cool-down time is set to 0 here and is not read from settings, so the check below
 		// leaves useCoolDown unchanged.
 		coolDownTime = 0;
 		expTickXMinutes = settings.getInteger("ExpXMinutes", 5);
 		specialMessage = settings.getString("SpecialMessage", "You do not have permission to use special altars!");
 		chatFormat = settings.getString("ChatFormat", "[%race%]");
 		allowAnonStats = settings.getBoolean("sendAnonStats", true);
 		extraDebugInfo = settings.getBoolean("getExtraDebugInfo", false);
 		
 		if(coolDownTime > 0) { useCoolDown = true; } 
 		
 		useDB = settings.getBoolean("useDatabase", false);
 		MySQLHelper.setInfo(settings.getString("DatabaseURL", "jdbc:mysql://localhost:3306/races"),
 				settings.getString("DatabaseUser", "races"), settings.getString("DatabasePassword", ""));
		settings.save("________[Races Config]_______");
 		
		// Assigned before the disable step, because that step needs the plugin instance.
		plugin = inst;
		if(disable){
			if(gen){
				// saveResource is called with replace=true, and the file is then moved into the
				// Custom folder where race files are read from.
				plugin.saveResource("Neutraling.xml", true);
				File f = new File(mainDir + "Neutraling.xml");
				f.renameTo(new File(raceDir + f.getName()));
			}
			Bukkit.getPluginManager().disablePlugin(plugin);
		}
	}
	
	public static String getChatFormat(RaceType race){
		// Puts the race's colour in front of the format with %race% filled in. For example
		// "[%race%]" for a race named Elf gives the colour followed by "[Elf]".
		return race.getColor() + chatFormat.replace("%race%", race.getName());
	}
	public static void savePlayerStats(Player p){
		
		// Account files use the lower-cased name, so Steve maps to
		// plugins/Races/Account/steve.acc.
		File  f = new File(accountDir + p.getName().toLowerCase() + ".acc");
		// A player with no record in RaceHelper, such as one whose account names a race that no
		// longer resolves, has nothing to save, and his file stays as it is.
		RacePlayer rp = RaceHelper.getPlayer(p.getName());
		if(rp == null){
			return;
		}
		
		//Unregister old powers
		rp.getRaceType().unregisterAllPowersForPlayer(rp);
		
		// Each writeString reloads and rewrites the file, and needs the file to exist.
		FileHelper.writeString("Race", rp.getRaceType().getName(), f);
		FileHelper.writeString("Level", String.valueOf(rp.getLevel()), f);
		FileHelper.writeString("Experience", String.valueOf(rp.getExp()), f);
		log("Assuming successful save for " + p.getName());
		//CLEANUP
		RaceHelper.removePlayer(p);
	}
	
	public static void loadPlayerStats(Player p){
		
		File f = new File(accountDir + p.getName().toLowerCase() + ".acc");
		//Data Reading
		RacePlayer pot = null;
		if (f.exists()) {
			
			FileHelper stream = new FileHelper(f.getPath());
			stream.load();
			
			// Missing keys fall back to the starting race, level 0 and 0 experience. The save
			// below then writes those defaults into the file.
			String race = stream.getString("Race", startRace);
			int lvl = stream.getInteger("Level", 0);
			int exp = stream.getInteger("Experience", 0);
			
			stream.save("________[Races Account]_______");
			
			// A race name that no longer resolves is only logged, and the player is not added to
			// RaceHelper.
			RaceType rt = RaceHelper.getRaceFromName(race);
			if (rt != null) {
				pot = new RacePlayer(rt);
				pot.setName(p.getName());
				pot.setLevel(lvl);
				pot.setExp(exp);
				pot.attatchToPlayer(p);
				RaceHelper.addPlayer(pot);
				//Register Powers
				pot.getRaceType().registerPowersForPlayer(pot, pot);
				log("Added player " + pot.getName() + " successfuly with race "
						+ pot.getRaceType().getName());
			} else {
				log("Error loading account " + f.getName() + " (NULL RT)");
			}
		}
		//Data Writing
		else {
			try {
				// The empty file is created first, because writeString writes nothing to a file
				// that does not exist.
				f.createNewFile();
				FileHelper.writeString("Race", startRace, f);
				FileHelper.writeString("Level", "0", f);
				FileHelper.writeString("Experience", "0", f);
				// New players join the configured starting race at level 0 with no experience.
				RacePlayer rp = new RacePlayer(startRaceClass);
				rp.setName(p.getName());
				rp.setLevel(0);
				rp.setExp(0);
				rp.attatchToPlayer(p);
				RaceHelper.addPlayer(rp);
				//Register Powers
				rp.getRaceType().registerPowersForPlayer(rp, rp);
			} catch (IOException e) {
				log("Failed to create account file " + f.getName());
			}
		}
		
		if(useDB) {
			MySQLHelper.loadPlayerData(p.getName());
		}
		return;
	}
		
	public static String getStartRace(){
		return startRace;
	}
	
	public static RaceType getStartRaceClass(){
		return startRaceClass;
	}
	
	public static boolean canUsePrefix(){
		return usePrefix;
	}
	
	public static boolean canUseRaceSpawn(){
		return useRaceSpawn;
	}
	
	public static boolean canAnnounceChange(){
		return announceChange;
	}
	
	public static boolean canUseCoolDown(){
		return useCoolDown;
	}
	
	public static int getCoolDownTime(){
		return coolDownTime;
	}
	
	public static String getSpecialMessage(){
		return specialMessage;
	}
	
	public static boolean canUseMetrics() {
		return allowAnonStats;
	}

	public static boolean debugMode(){
		return extraDebugInfo;
	}
	
	public static boolean canUseDB(){
		return useDB;
	}
}
