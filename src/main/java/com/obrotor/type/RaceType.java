/*
 * Race definition shared by the altar, experience and power code: altar blocks and sacrifice
 * items, levels with their getters, powers and required exp, plus name, color, message and warp.
 * Level lookups match by id rather than by list position. Power changes go through RacePower,
 * which sets or clears permission nodes.
 */
package com.obrotor.type;

import com.obrotor.helper.IOHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class RaceType {

	/**
	 * RaceCreator.setCenterType keeps the clickable center block at index 0, removing any old one
	 * there before inserting the new one.
	 */
	private List<AltarBlock> blocks = new LinkedList<AltarBlock>();
	private List<ItemStack> items = new ArrayList<ItemStack>();
	private String name;
	private String fname;
	private ChatColor color;
	private boolean special;

	private List<RaceLevel> levels;

	private String message; // Message provided when becoming this race
	private Location warp;
	private double toll;
	
	private int radii;
	/**
	 * Set together with warp by RaceCreator.setSpawn; the respawn handler and the XML writer read
	 * warp only when this is true.
	 */
	private boolean hasWarp;

	public void setHasWarp(boolean val) {
		this.hasWarp = val;
	}
	
	public boolean hasWarp() {
		return this.hasWarp;
	}
	
	/**
	 * Gets every getter for the given level
	 */
	public List<RaceGetter> getGettersForLevel(int level) {
		// Collects getters from every level with this id, so duplicate ids pool their getters; an
		// unknown level gives an empty list.
		List<RaceGetter> data = new ArrayList<RaceGetter>();
		for(RaceLevel l : this.levels) {
			if(l.getId() == level) {
				for(RaceGetter g : l.getGetters()) {
					data.add(g);
				}
			}
		}
		return data;
	}

	/**
	 * The first level with this id wins; -1 means no such level. The level-up check reads -1 for
	 * the player's level or the next one as no higher level.
	 */
	public int getExperienceForLevel(int level) {
		// Example: with levels 0 (exp 100) and 1 (exp 200), a level-0 player needs 100 exp to
		// advance, while a level-1 player gets -1 for level 2 and is told there is no higher
		// level.
		for(RaceLevel l : this.levels) {
			if(l.getId() == level) {
				return l.getExp();
			}
		}
		return -1;
	}

	public List<RacePower> getAllPowersExcept(int level) {
		List<RacePower> newList = new ArrayList<RacePower>();
		for(RaceLevel l : this.levels) {
			if(l.getId() != level) { 
				for(RacePower p : l.getPowers()) {
					newList.add(p);
				}
			}
		}
		return newList;
	}

	public List<RacePower> getPowers(int level) {
		// Returns the level's own list, so edits to it change the level; a missing level yields a
		// new empty list, not null.
		for(RaceLevel l : this.levels) {
			if(l.getId() == level) {
				return l.getPowers();
			}
		}
		return new ArrayList<RacePower>();
	}

	public List<RacePower> getPowers(RaceLevel level) {
		return level.getPowers();
	}

	public int getRadii() {
		return radii;
	}

	public void setRadii(int rad) {
		this.radii = rad;
	}

	public List<RaceLevel> getLevels() {
		return levels;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getFname() {
		return fname;
	}

	public List<ItemStack> getItems() {
		return items;
	}

	public List<AltarBlock> getBlocks() {
		return blocks;
	}

	public void removeItem(ItemStack i) {
		this.items.remove(i);
	}

	public void addItem(ItemStack i) {
		this.items.add(i);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Location getWarp() {
		return warp;
	}

	public void setWarp(Location warp) {
		this.warp = warp;
	}

	public double getToll() {
		return toll;
	}

	public void setToll(double toll) {
		this.toll = toll;
	}

	/**
	 * Removes the powers of orp's current level from orp,
	 * then gives rp the powers of his current level
	 */
	public void registerPowersForPlayer(RacePlayer rp, RacePlayer orp) {
		// Only rp is checked; orp must be non-null, and AddPlayerTick passes the same player for
		// both.
		if(rp == null) {
			IOHelper.log("Null Race Player when regestering powers.");
			return;
		}
		
		// Reads orp's own race and level, so if orp is a player's earlier record, that race's
		// level powers are cleared before rp's are granted.
		for(RacePower power : orp.getRaceType().getPowers(orp.getLevel())) {
			if(power == null)
				continue;
			
			power.unregisterPowerWithPlayer(orp);
			
			if(IOHelper.debugMode()) {
				IOHelper.log("Unregistered " + power.getName() + " for level " + orp.getLevel());
			}

		}
		
		for(RacePower power : rp.getRaceType().getPowers(rp.getLevel())) {
			if(power == null)
				continue;
			
			power.registerPowerWithPlayer(rp);
			if(IOHelper.debugMode()) {
				IOHelper.log("Registered " + power.getName() +" for level " + rp.getLevel());
			}
		}
	}

	/**
	 * Removes the powers of this race for the level of the specified player
	 */
	public void unregisterAllPowersForPlayer(RacePlayer rp) {
		// Looks up this race's levels, not rp's race, so call it on the player's own race to clear
		// the nodes he holds.
		for(RacePower power : this.getPowers(rp.getLevel())) {
			if(power == null)
				continue;
			power.unregisterPowerWithPlayer(rp);
		}
	}

	public void addLevel(RaceLevel l) {
		this.levels.add(l);
	}

	public ChatColor getColor() {
		return this.color;
	}
	
	public void setColor(ChatColor color) {
		this.color = color;
	}
	
	public boolean isSpecial() {
		return this.special;
	}
	
	public void setSpecial(boolean special) {
		this.special = special;
	}

	public RaceType(String name) {
		this.levels = new ArrayList<RaceLevel>();
		this.name = name;
		this.special = false;
	}

	public void setBlockAtPos(int pos, AltarBlock b) {
		// Inserts and shifts later blocks rather than replacing; a pos beyond the list size throws
		// IndexOutOfBoundsException.
		this.blocks.add(pos, b);
	}

	public String getName() {
		return name;
	}

}
