package com.obrotor.races;

import com.obrotor.helper.IOHelper;
import com.obrotor.helper.RaceHelper;
import com.obrotor.type.RaceGetter;
import com.obrotor.type.RacePlayer;
import com.obrotor.type.RaceType;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

	private Races plugin;

	public PlayerListener(Races inst) {
		this.plugin = inst;
	}

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent evt) {
		IOHelper.loadPlayerStats(evt.getPlayer());
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent evt) {
		IOHelper.savePlayerStats(evt.getPlayer());
	}

	/**
	 * Sends a respawning player to the warp of his race, if race spawns are enabled
	 */
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent evt) {
		if (IOHelper.canUseRaceSpawn()) {
			Player p = evt.getPlayer();
			RacePlayer rp = RaceHelper.getPlayer(p.getName());
			if (rp != null) {
				if (rp.getRaceType().hasWarp()) {
					p.teleport(rp.getRaceType().getWarp());
				}
			} else {
				p.sendMessage(ChatColor.RED + "You appear not to exist, relogging may fix this error!");
			}
		}
	}

	/**
	 * Gives experience to a player who killed a player or a mob,
	 * according to the getters of his current level
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent evt) {

		LivingEntity entity = evt.getEntity();

		Entity killer = null;

		EntityDamageEvent lastDamage = evt.getEntity().getLastDamageCause();

		if(lastDamage instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent byEntity = (EntityDamageByEntityEvent) lastDamage;
			killer = byEntity.getDamager();
		}

		if((killer != null) && (killer.getType().equals(EntityType.PLAYER))) {

			Player p = evt.getEntity().getKiller();

			// The killer is looked up by name, so a killer who has no race record gets nothing.
			RacePlayer rp = RaceHelper.getPlayer(p.getName());
			if(rp != null) {

				if(entity.getType().equals(EntityType.PLAYER)) {
					for(RaceGetter g : rp.getRaceType().getGettersForLevel(rp.getLevel())) {
						// Only getters of the killer's current level count, and every matching
						// getter adds its own amount.
						if(g.getType().equalsIgnoreCase("PlayerKill")) {
							
							// The extra text is read as a race file name; when no race matches it,
							// any player kill counts.
							RaceType ort = RaceHelper.getRaceFromFname(g.getExtra());
							
							if(ort != null) { // Only a kill of a player of that race counts
								
								// Experience is given only when the victim has a race record and his
								// race is the same as the race named by the getter.
								RacePlayer victim = RaceHelper.getPlayer(((Player)entity).getName());
								if(victim != null && victim.getRaceType().equals(ort)) { // He was a certain race
									
									// Give the experience :)
									rp.setExp(rp.getExp() + g.getAmount());
									
									if(g.getDisplay()) {
										p.sendMessage(ChatColor.YELLOW + "You gained " + g.getAmount() + " experience " +
												"for killing a " + ort.getName() + "!");
									}
									
									// Runs after every single award, so the stored record stays in
									// step with each getter.
									RaceHelper.updatePlayerNP(rp);
								}
								
							} else { // Any player kill counts
								
								rp.setExp(rp.getExp() + g.getAmount());
								
								if(g.getDisplay()) {
									p.sendMessage(ChatColor.YELLOW + "You gained " + g.getAmount() + " experience " +
											"for killing a player!");
								}
								
								RaceHelper.updatePlayerNP(rp);
							}
							
						}
					}
				} else {
					for(RaceGetter g : rp.getRaceType().getGettersForLevel(rp.getLevel())) {
						if(g.getType().equalsIgnoreCase("MobKill")) {
							// The extra text is compared with the entity type name ignoring case,
							// for example "zombie" matches ZOMBIE.
							if(g.getExtra().equalsIgnoreCase(entity.getType().toString())) { // Give exp
								
								// Give the experience :)
								rp.setExp(rp.getExp() + g.getAmount());
								
								if(g.getDisplay()) {
									// The type name is shown in lower case with spaces in place of
									// underscores, so CAVE_SPIDER reads "cave spider".
									p.sendMessage(ChatColor.YELLOW + "You gained " + g.getAmount() + " experience " +
											"for killing a " + entity.getType().toString().toLowerCase().replaceAll("_", " ").trim() + "!");
								}
								
								RaceHelper.updatePlayerNP(rp);
								
							} else if(g.getExtra().equalsIgnoreCase("")) { // Give exp if mob == Any
								
								// Give the experience :)
								rp.setExp(rp.getExp() + g.getAmount());
								
								if(g.getDisplay()) {
									p.sendMessage(ChatColor.YELLOW + "You gained " + g.getAmount() + " experience " +
											"for killing a mob!");
								}
								
								RaceHelper.updatePlayerNP(rp);
								
							}
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent evt) {

		if(evt.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			Block b = evt.getClickedBlock();
			Player p = evt.getPlayer();

			// A null result means the clicked block is no altar, so the click is ignored.
			List<RaceType> races = RaceHelper.hasUsedAltarBlock(b);

			if(races == null)
				return;
			else {
				for(RaceType race : races) {
					if(race.isSpecial() && !p.hasPermission("Races.isSpecial")) {
						p.sendMessage(ChatColor.RED + IOHelper.getSpecialMessage());
					} else {
						if(RaceHelper.altarHasBlocks(race, b)) {
							// We must check he actually has the items needed
							if(RaceHelper.hasCorrectAltarItems(race, p)) {
								// Now we know the player can become this race!
								RacePlayer rp = RaceHelper.getPlayer(p.getName());
								// Same race means a level-up attempt; any other race, or no race
								// record, means a switch to that race, which starts again at level 0.
								if(rp != null && rp.getRaceType().equals(race)) { // The player is trying to level up!
									// Can the player level up if he has enough exp?
									int reqExp = rp.getRaceType().getExperienceForLevel(rp.getLevel());
									if(reqExp != -1 && race.getExperienceForLevel(rp.getLevel() + 1) != -1) {
										if(rp.getExp() >= reqExp) {
											// The player has required exp for the next level
											// Level up the player
											RacePlayer nrp = new RacePlayer(race);
											nrp.setLevel(rp.getLevel() + 1);
											nrp.setExp(0);
											nrp.setName(rp.getName());
											nrp.attatchToPlayer(p);
											RaceHelper.updatePlayer(nrp);
											p.sendMessage(ChatColor.YELLOW + "You are now a level " + (nrp.getLevel() + 1) + " " + race.getName() + "!");
											
											p.getWorld().strikeLightningEffect(p.getLocation());
										} else {
											// For example, 100 required with 70 held tells the
											// player he needs 30 more.
											int difference = reqExp - rp.getExp();
											p.sendMessage(ChatColor.RED + "You need " + difference + " more exp before leveling up.");
										}
									} else {
										p.sendMessage(ChatColor.YELLOW + "There is no higher level available for this race!");
									}
								} else { // The player is trying to join the race
									RacePlayer nrp = new RacePlayer(race);
									nrp.setLevel(0);
									nrp.setExp(0);
									nrp.setName(p.getName());
									nrp.attatchToPlayer(p);
									RaceHelper.updatePlayer(nrp);
									p.sendMessage(ChatColor.YELLOW + race.getMessage());
									if(IOHelper.canAnnounceChange()) {
										Bukkit.getServer().broadcastMessage(ChatColor.YELLOW + p.getName() + " has become a " + race.getName());
									}
									p.getWorld().strikeLightningEffect(p.getLocation());
								}
							} else {
								p.sendMessage(ChatColor.RED + "You are missing a few items:");
								for(ItemStack item : race.getItems()) {
									p.sendMessage(ChatColor.RED + Integer.toString(item.getAmount()) + " " +
											item.getType().toString().toLowerCase().replace("_"," ").trim());
								}
							}
							
							// Only the first race whose altar blocks match is handled, even when
							// more races share the block.
							break;
						}
					}
				}
			}

		}

	}

}
