/*
 * Handles the /racecreate command. create or load picks the race that every later sub-command
 * edits through RaceCreator, and view writes a race's settings to the server log. Levels are
 * typed one-based, as /races info shows them. An unknown sub-command, or one with the wrong count
 * of arguments, returns false so that Bukkit prints the usage text.
 */
package com.obrotor.commands;

import com.obrotor.helper.RaceHelper;
import com.obrotor.races.RaceCreator;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CreateCommands implements CommandExecutor {

	/**
	 * Each editing sub-command with its count of arguments, the sub-command included. message
	 * takes any number of words.
	 */
	private static final List<String> EDITS = Arrays.asList("addblock 2", "removeblock 2", "center 2", "addlevel 2",
			"removelevel 2", "levelexp 3", "addpower 3", "removepower 3", "addgetter 3", "removegetter 3", "sacrifice 3",
			"color 2", "name 2", "special 2", "spawn 1");

	/**
	 * The sub-commands whose second argument names a level the race must already have.
	 */
	private static final List<String> LEVEL_EDITS = Arrays.asList("removelevel", "levelexp", "addpower", "removepower",
			"addgetter", "removegetter");

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!cmd.getName().equalsIgnoreCase("RaceCreate") || args.length == 0){
			return false;
		}
		if(!sender.hasPermission("Races.createRace")){
			sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
			return true;
		}
		String sub = args[0].toLowerCase();
		if(args.length == 2 && sub.equals("create")){
			if(RaceHelper.getRaceFromFname(args[1]) != null){
				sender.sendMessage(ChatColor.RED + "The race " + args[1] + " already exists, load it to edit it.");
			}
			else{
				RaceCreator.createRace(args[1]);
				sender.sendMessage(ChatColor.YELLOW + "Created the race " + args[1] + ", now editing it.");
			}
			return true;
		}
		if(args.length == 2 && (sub.equals("load") || sub.equals("view"))){
			if(RaceHelper.getRaceFromFname(args[1]) == null){
				sender.sendMessage(ChatColor.RED + "Could not find race type " + args[1] + ".");
			}
			else if(sub.equals("load")){
				RaceCreator.loadRace(args[1]);
				sender.sendMessage(ChatColor.YELLOW + "Now editing " + args[1] + ".");
			}
			else{
				RaceCreator.viewRaceSettings(args[1]);
				sender.sendMessage(ChatColor.YELLOW + "The settings of " + args[1] + " are written to the server log.");
			}
			return true;
		}
		if(!EDITS.contains(sub + " " + args.length) && !(sub.equals("message") && args.length > 1)){
			return false;
		}
		if(RaceCreator.getRace() == null){
			sender.sendMessage(ChatColor.RED + "Create or load a race first!");
			return true;
		}
		int lvl = (LEVEL_EDITS.contains(sub) || sub.equals("addlevel")) ? Integer.parseInt(args[1]) - 1 : 0;
		if(LEVEL_EDITS.contains(sub) && RaceCreator.getRace().getExperienceForLevel(lvl) == -1){
			sender.sendMessage(ChatColor.RED + RaceCreator.getRace().getName() + " has no level " + args[1] + ".");
			return true;
		}
		switch(sub){
		case "addblock":
			RaceCreator.addAltarBlock(Integer.parseInt(args[1]));
			break;
		case "removeblock":
			RaceCreator.removeAltarBlock(Integer.parseInt(args[1]));
			break;
		case "center":
			RaceCreator.setCenterType(Integer.parseInt(args[1]));
			break;
		case "addlevel":
			RaceCreator.addLevel(lvl);
			break;
		case "removelevel":
			RaceCreator.removeLevel(lvl);
			break;
		case "levelexp":
			RaceCreator.setLevelExp(lvl, Integer.parseInt(args[2]));
			break;
		case "addpower":
			RaceCreator.addPower(lvl, args[2]);
			break;
		case "removepower":
			RaceCreator.removePower(lvl, args[2]);
			break;
		case "addgetter":
			RaceCreator.addExperienceGetter(lvl, args[2]);
			break;
		case "removegetter":
			RaceCreator.removeExperienceGetter(lvl, args[2]);
			break;
		case "sacrifice":
			RaceCreator.addSacrifice(new ItemStack(Integer.parseInt(args[1]), Integer.parseInt(args[2])));
			break;
		case "color":
			RaceCreator.setRaceColor(args[1]);
			break;
		case "message":
			RaceCreator.setChangeMessage(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
			break;
		case "name":
			RaceCreator.setName(args[1]);
			break;
		case "special":
			RaceCreator.setSpecial(Boolean.parseBoolean(args[1]));
			break;
		default:
			// spawn: the race's warp becomes the player's own place.
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "You must be a player to execute this command");
				return true;
			}
			RaceCreator.setSpawn(((Player)sender).getLocation());
		}
		sender.sendMessage(ChatColor.YELLOW + "Saved " + RaceCreator.getRace().getFname() + ".");
		return true;
	}
}
