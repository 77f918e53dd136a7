/*
 * Connects the race system to Vault's permission and chat services, when they are present. load()
 * records which services were found in static flags. setPrefixFor and setPermission then act only
 * when the matching flag is set, so load() must run first. Prefixes are built from IOHelper's chat
 * format for the player's race and are applied across every world.
 */
package com.obrotor.helper;

import com.obrotor.type.RacePlayer;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class ExternalHelper {

	/**
	 * All three flags start false and stay false unless load() finds Vault and a registered
	 * provider.
	 */
	private static boolean hasVault = false, hasChat = false, hasPerms = false;
	private static Permission perm = null;
	private static Chat chat = null;
	
	public static void unload(){
		perm = null;
		chat = null;
	}
	
	public static void load(){
		if(Bukkit.getServer().getPluginManager().getPlugin("Vault") != null){
			hasVault = true;
			IOHelper.log("Vault found");
			RegisteredServiceProvider<Permission> rspp = Bukkit.getServicesManager().getRegistration(Permission.class);
			RegisteredServiceProvider<Chat> rspc = Bukkit.getServicesManager().getRegistration(Chat.class );
			
			if(rspp != null){
				perm  = rspp.getProvider();
				hasPerms = true;
			}
			if(rspc != null){
				chat = rspc.getProvider();
				hasChat = true;
			}
		}
		
	}
	
	/**
	 * Reports whether a Vault permission provider was registered.
	 */
	public static boolean hasPerms(){
		return hasPerms;
	}
	
	public static boolean hasVault(){
		return hasVault;
	}
	
	public static void setPrefixFor(Player p){
		if(hasVault && hasChat){
			RacePlayer rp = RaceHelper.getPlayer(p.getName());
			if(IOHelper.canUsePrefix()){
				if(rp != null){
					for(World w : Bukkit.getWorlds()){
						// The contains check keeps the race tag from being added twice. For
						// example, with the format "[Elf]", that tag is put in front of the
						// existing prefix of that world only when the prefix does not already hold it.
						if(!chat.getPlayerPrefix(w, p.getName()).contains(IOHelper.getChatFormat(rp.getRaceType()))){
							chat.setPlayerPrefix(w, p.getName(),IOHelper.getChatFormat(rp.getRaceType()) + chat.getPlayerPrefix(w, p.getName()));
						}
					}
				}
				else{
					IOHelper.log("Player does not exist");
				}
			}
			else{
				// When prefixes are turned off, a race tag added earlier is removed again from
				// every world.
				if(rp != null && chat.getPlayerPrefix(p).contains(IOHelper.getChatFormat(rp.getRaceType()))){
					for(World w : Bukkit.getWorlds()){
						chat.setPlayerPrefix(w, p.getName(), chat.getPlayerPrefix(w, p.getName()).replace(IOHelper.getChatFormat(rp.getRaceType()),""));
					}
				}
			}
		}
	}
	
	public static void setPermission(String permission, Player player, boolean allow, boolean isUser){
		if(hasVault && hasPerms){
			// A permission is added only if the player lacks it. A removal is always sent.
			if(allow && !perm.playerHas(player, permission)){
				perm.playerAdd(player, permission);
			}
			else if(!allow){
				perm.playerRemove(player, permission);
			}
			else{
				IOHelper.log("No need to register power, player already has permission");
			}
		}
	}
}
