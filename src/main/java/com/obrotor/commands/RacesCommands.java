/*
 * Handles the /races command by branching on the first argument into help, info, home, list, who
 * and set, and checks a permission node before most of them. Player records are read and written
 * through RaceHelper: the online record is used when one exists and the offline record otherwise,
 * so set can change both joined and absent players. Levels are kept zero-based in RacePlayer but
 * are shown and accepted one-based here. Every reply goes back to the sender as coloured chat
 * lines built by the small private helpers at the end.
 */
package com.obrotor.commands;

import com.obrotor.helper.IOHelper;
import com.obrotor.helper.RaceHelper;
import com.obrotor.races.Races;
import com.obrotor.type.RaceLevel;
import com.obrotor.type.RacePlayer;
import com.obrotor.type.RacePower;
import com.obrotor.type.RaceType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RacesCommands implements CommandExecutor {
	/**
	 * Used only to read the plugin's version for the info reply.
	 */
	private Races plugin;
	
	public RacesCommands(Races inst){
		plugin = inst;
	}
	
	/**
	 * Returns false only when the command name is not Races, which lets Bukkit print the
	 * registered usage text. Every handled sub-command returns true, even after an error message,
	 * so that usage text is never shown for them.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("Races")){
			// A bare /races shows the first help page and needs no permission.
			if(args.length == 0){
				sendHelp(0, sender);
				return true;
			}
			if(args[0].equalsIgnoreCase("help")){
				if(sender.hasPermission("Races.accessHelp")){
					if(args.length == 1){
						sendHelp(0, sender);
					}
					else if(args.length == 2){
						// The page number is parsed from the second argument. Only page 0 has
						// content, so for example "/races help 1" reaches sendHelp with 1, matches
						// no case and sends nothing.
						Integer page = number(args[1]);
						if(page == null){
							notANumber(sender);
						}
						else{
							sendHelp(page, sender);
						}
					}
					else{
						wrongParams(sender);
					}
				}
				else{
					badPerms(sender);
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("info")){
				if(args.length == 1){
					sender.sendMessage(ChatColor.YELLOW + "Races " + ChatColor.GREEN + plugin.getDescription().getVersion());
					sender.sendMessage(ChatColor.YELLOW + "Written by Quillfeather");
					sender.sendMessage(ChatColor.YELLOW + "http://www.racesplugin.example/");
					return true;
				}
				else if(args.length == 2 ){
					// With a race name, every level of that race is listed with its power names. A
					// race name that does not resolve falls through to the final return true at
					// the end of the Races branch.
					if(RaceHelper.getRaceFromFname(args[1]) != null){
						String ap = "";
						RaceType race = RaceHelper.getRaceFromFname(args[1]);
						sender.sendMessage(ChatColor.YELLOW + race.getName() + " Powers:");
						for(RaceLevel l : race.getLevels())
						{
							for(RacePower rp : race.getPowers(l))
							{
								ap = ap + rp.getName()+ ", ";
							}
							// The loop leaves a trailing ", ", so trim and then strip the comma.
							// For example "Fly, Swim, " becomes "Fly, Swim".
							ap = IOHelper.removeLastCharacter(ap.trim(), ',');
							// Level ids start at 0, so id 0 is shown as "Level 1".
							sender.sendMessage(ChatColor.YELLOW + "Level " + String.valueOf(l.getId()+1) + ": " + ap);
							// Reset the accumulator so that each level's line shows only that
							// level's powers.
							ap = "";
						}
						return true;
					}
				}
			}
			else if(args[0].equalsIgnoreCase("home")){
				// Only a Player can be teleported, so console senders are turned away.
				if(sender instanceof Player){
					Player p = (Player)sender;
					RacePlayer rp =  RaceHelper.getPlayer(p.getName());
					if(rp != null){
						// The race decides the destination, so every member of a race warps to the
						// same place.
						if(rp.getRaceType().hasWarp()){
							p.teleport(rp.getRaceType().getWarp());
							p.sendMessage(ChatColor.YELLOW + "Whisking home...");
						}
						else{
							p.sendMessage(ChatColor.RED + "Your race does not have a warp");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "You appear to not exist, relogging may fix this error!");
					}
				}
				else{
					sender.sendMessage(ChatColor.RED + "You must be a player to execute this command");
				}
			}
			else if(args[0].equalsIgnoreCase("list")) {
				if(args.length == 1){
					sender.sendMessage(ChatColor.YELLOW + "Available races: ");
					String ar = "";
					// Lists every loaded race by its Fname, the same form that info, list and set
					// accept as input.
					for(RaceType rt : RaceHelper.getRaces()){
						ar = ar + rt.getFname() + ", ";
					}
					ar = IOHelper.removeLastCharacter(ar.trim(), ',');
					sender.sendMessage(ChatColor.YELLOW + ar);
					return true;
				}
				else if(args.length == 2){
					if(sender.hasPermission("Races.canViewPlayerList")){
						sender.sendMessage(ChatColor.YELLOW + "Players belonging to " + args[1] + ": ");
						String ar = "";
						 // Looks up the race first so that a mistyped name gets its own error
						 // instead of an empty player list.
						 RaceType rt= RaceHelper.getRaceFromFname(args[1]);
						 if(rt != null){
							for(RacePlayer rp : RaceHelper.getAllPlayers()){
								// Players are grouped by comparing their RaceType with the
								// requested one through equals.
								if(rp.getRaceType().equals(rt)){
									ar = ar + rp.getName() + ", ";
								}
							}
							ar = IOHelper.removeLastCharacter(ar.trim(), ',');
							sender.sendMessage(ChatColor.YELLOW + ar);
							return true;
						 }
						 else{
							 sender.sendMessage(ChatColor.RED + "Could not find race type " + args[1] + ".");
						 }
					}
					else{
						badPerms(sender);
					}
				}
				else{
					wrongParams(sender);
				}
			}
			else if(args[0].equalsIgnoreCase("who")){
				if(args.length == 1){
					if(sender.hasPermission("Races.viewSelf")){
						RacePlayer rp =  RaceHelper.getPlayer(sender.getName());
						if(rp != null){
							// The level is stored zero-based and shown one-based, so a stored 0 is
							// reported as "level 1".
							sender.sendMessage(ChatColor.YELLOW + "You are a level " + (rp.getLevel() + 1) + " "  + rp.getRaceType().getName() + " with " 
							+ rp.getExp() + " experience.");
						}
						else{
							sender.sendMessage(ChatColor.RED + "Woops! It appears you don't exist! Relogging may fix this error!");
						}
						return true;
					}
					else{
						badPerms(sender);
					}
				}
				else if(args.length == 2){
					if(sender.hasPermission("Races.viewAll")){
						RacePlayer rp = null;
						// Prefer the online record. If there is none, fall back to the offline
						// record for the same name.
						if(RaceHelper.getPlayer(args[1]) != null){
							rp = RaceHelper.getPlayer(args[1]);
						}
						else{
							rp = RaceHelper.getOfflinePlayer(args[1]);
						}

						if(rp != null){
							sender.sendMessage(ChatColor.YELLOW + args[1] + " is a level " + (rp.getLevel() + 1) + " "  + rp.getRaceType().getName() + " with " 
							+ rp.getExp() + " experience.");
						}
						else{
							sender.sendMessage(ChatColor.RED + "Woops! It appears that player does not exist! Having the player relog may fix this error!");
						}
						return true;
					}
					else{
						badPerms(sender);
					}					
				}
				else{
					wrongParams(sender);
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("set")){
				if(sender.hasPermission("Races.setRace")){
					// Needs exactly four arguments: set, the field (race, level or experience),
					// the player name and the value.
					if(args.length == 4){
						if(args[1].equalsIgnoreCase("race")) {
							if(RaceHelper.getPlayer(args[2]) != null){
								if(RaceHelper.getRaceFromFname(args[3]) != null){
									// A race change builds a new RacePlayer rather than editing
									// the old one, so level and experience both start again at 0.
									RacePlayer nrp = new RacePlayer(RaceHelper.getRaceFromFname(args[3]));
									nrp.setExp(0);
									nrp.setLevel(0);
									nrp.setName(args[2]);
									// The online branch reattaches the new record to the live
									// Player before it replaces the stored one.
									nrp.attatchToPlayer(Bukkit.getPlayer(args[2]));
									RaceHelper.updatePlayer(nrp);
									sender.sendMessage(ChatColor.YELLOW + nrp.getName() + "'s race has been set to " + nrp.getRaceType().getName());
								}
							}
							else{
								if(RaceHelper.getOfflinePlayer(args[2]) != null){
									if(RaceHelper.getRaceFromFname(args[3]) != null){
										RacePlayer nrp = new RacePlayer(RaceHelper.getRaceFromFname(args[3]));
										nrp.setExp(0);
										nrp.setLevel(0);
										nrp.setName(args[2]);
										// The offline branch only updates the stored record,
										// because there is no live Player to attach.
										RaceHelper.updateOfflinePlayer(nrp);
										sender.sendMessage(ChatColor.YELLOW + nrp.getName() + "'s race has been set to " + nrp.getRaceType().getName());
									}
								}
								else{
									sender.sendMessage(ChatColor.RED + args[2] + " does not exist!");
								}
							}
						}
						else if(args[1].equalsIgnoreCase("level")){
							// Levels start at 1, so text that is no number, 0 and below are refused.
							Integer level = number(args[3]);
							if(level == null || level < 1){
								notANumber(sender);
							}
							else if(RaceHelper.getPlayer(args[2]) != null){
								 RacePlayer nrp = RaceHelper.getPlayer(args[2]);
								 // The user gives a one-based level, so "/races set level Steve 3"
								 // stores 2 and the reply still says 3.
								 nrp.setLevel((Integer.parseInt(args[3])-1));
								 nrp.attatchToPlayer(Bukkit.getPlayer(args[2]));
								 RaceHelper.updatePlayer(nrp);
								 sender.sendMessage(ChatColor.YELLOW + nrp.getName() + "'s level has been set to " + args[3]);
							}
							else{
								if(RaceHelper.getOfflinePlayer(args[2]) != null){
									 RacePlayer nrp = RaceHelper.getOfflinePlayer(args[2]);
									 nrp.setLevel((Integer.parseInt(args[3])-1));
									 RaceHelper.updateOfflinePlayer(nrp);
									 sender.sendMessage(ChatColor.YELLOW + nrp.getName() + "'s level has been set to " + args[3]);
								}
								else{
									sender.sendMessage(ChatColor.RED + args[2] + " does not exist!");
								}
							}
						}
						else if(args[1].equalsIgnoreCase("experience")){
							if(number(args[3]) == null){
								notANumber(sender);
							}
							else if(RaceHelper.getPlayer(args[2]) != null){
								 RacePlayer nrp = RaceHelper.getPlayer(args[2]);
								 // Experience is stored exactly as given, with no offset.
								 nrp.setExp(Integer.parseInt(args[3]));
								 nrp.attatchToPlayer(Bukkit.getPlayer(args[2]));
								 RaceHelper.updatePlayer(nrp);
								 sender.sendMessage(ChatColor.YELLOW + nrp.getName() + "'s experience has been set to " + nrp.getExp());
							}
							else{
								if(RaceHelper.getOfflinePlayer(args[2]) != null){
									 RacePlayer nrp = RaceHelper.getOfflinePlayer(args[2]);
									 nrp.setExp(Integer.parseInt(args[3]));
									 RaceHelper.updateOfflinePlayer(nrp);
									 sender.sendMessage(ChatColor.YELLOW + nrp.getName() + "'s experience has been set to " + nrp.getExp());
								}
								else{
									sender.sendMessage(ChatColor.RED + args[2] + " does not exist!");
								}
							}
						}
						else{
							// An unknown field name gets an error followed by the help page.
							sender.sendMessage(ChatColor.RED + "You are not using that correctly!");
							sendHelp(0, sender);
						}
					}
					else{
						wrongParams(sender);
					}
				}
				else{
					badPerms(sender);
				}
				return true;
			}
			// Reached by home and by the list and info paths that did not return earlier.
			return true;
		}
		return false; 
	}

	/**
	 * Only page 0 is defined. Any other page number sends nothing.
	 */
	private void sendHelp(int page, CommandSender sender){
		switch(page){
		case 0:
			sendCommand("/races help [page #]", "Display Races help", sender);
			sendCommand("/races who [player:blank]", "Display race info of a player", sender);
			sendCommand("/races set [race:level:experience] [player]", "Sets a player's race information", sender);
			sendCommand("/races info", "Displays the Races plugin information", sender);
			sendCommand("/races list", "Displays the list of available races", sender);
		    break;
		}
	}
		
	private void sendCommand(String command, String use, CommandSender sender){
		// Formats one help line as a yellow command, a white dash and a green description.
		sender.sendMessage(ChatColor.YELLOW + command + ChatColor.WHITE + " - " + ChatColor.GREEN + use);
	}
	
	private void wrongParams(CommandSender sender){
		sender.sendMessage(ChatColor.RED + "Wrong number of parameters for that command!");
	}
	
	private void badPerms(CommandSender sender){
		sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
	}
	
	private void notANumber(CommandSender sender){
		sender.sendMessage(ChatColor.RED + "That is not a valid number!");
	}
	
	/**
	 * Reads a whole number typed in a command, or gives null when the text is none.
	 */
	private Integer number(String text){
		try{
			return Integer.valueOf(text);
		}
		catch(NumberFormatException e){
			return null;
		}
	}
	
	
	
}
