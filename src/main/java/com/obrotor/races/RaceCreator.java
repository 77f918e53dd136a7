package com.obrotor.races;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * This is used to create, delete, edit, and load a race
 */
public class RaceCreator {

	/**
	 * Creates a new race
	 */
	public static void createRace(String name) {

	}

	/**
	 * Loads a race by name so it can be edited.
	 */
	public static void loadRace(String name) {

	}

	/**
	 * Adds a block to the altar
	 */
	public static void addAltarBlock(int id) {

	}

	/**
	 * Removes a block from the altar by its id.
	 */
	public static void removeAltarBlock(int id) {

	}

	/**
	 * Adds the given level to the race.
	 */
	public static void addLevel(int lvl) {

	}

	/**
	 * Removes the given level from the race.
	 */
	public static void removeLevel(int lvl) {

	}

	/**
	 * 
	 * @param lvl The level the power belongs to
	 * @param perm The permission node to be given to player
	 */
	public static void addPower(int lvl, String perm) {

	}

	/**
	 * Removes a permission node from the powers of the given level.
	 */
	public static void removePower(int lvl, String perm) {

	}

	/**
	 * Sets experience required for next level
	 * @param lvl The current level
	 * @param exp The amount of experience required to advance levels
	 */
	public static void setLevelExp(int lvl, int exp) {

	}

	/**
	 * Sets the type of item that has to be placed at the center of an altar
	 * to unlock that race
	 */
	public static void setCenterType(int id) {

	}

	/**
	 * Sets the message to be shown to the player for becoming this race
	 */
	public static void setChangeMessage(String name) {

	}

	/**
	 * Adds a sacrifice to the race
	 */
	public static void addSacrifice(ItemStack item) {

	}

	/**
	 * Sets the color associated to that race in tags
	 */
	public static void setRaceColor(String color) {

	}

	/**
	 * Sets the location a member of the race is sent to.
	 */
	public static void setSpawn(Location loc) {

	}

	/**
	 * Sets the display name of the race.
	 */
	public static void setName(String name) {

	}

	/**
	 * Adds a getter for the specified level
	 * @param lvl The level to have the experience getter added to
	 * @param type The type of getter (i.e PlayerKill, MobKill)
	 */
	public static void addExperienceGetter(int lvl, String type) {

	}

	/**
	 * Removes a getter for the specified level
	 * @param lvl The level to have the experience getter removed from
	 * @param type The type of getter (i.e PlayerKill, MobKill)
	 */
	public static void removeExperienceGetter(int lvl, String type) {

	}

	/**
	 * Sets whether the race is special
	 */
	public static void setSpecial(boolean special) {

	}

	/**
	 * Allows the admin to see all setting that relate to the specified race
	 */
	public static void viewRaceSettings(String name) {

	}

}
