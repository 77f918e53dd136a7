package com.obrotor.races;

import com.obrotor.helper.IOHelper;
import com.obrotor.helper.RaceHelper;
import com.obrotor.type.AltarBlock;
import com.obrotor.type.RaceGetter;
import com.obrotor.type.RaceLevel;
import com.obrotor.type.RacePower;
import com.obrotor.type.RaceType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * This is used to create, delete, edit, and load a race
 */
public class RaceCreator {

	/**
	 * The Fname of the race being edited, picked by createRace or loadRace. Every edit changes the
	 * loaded race live and writes its file again; a reload of the plugin loads it anew.
	 */
	private static String fname;

	public static RaceType getRace() {
		return RaceHelper.getRaceFromFname(fname);
	}

	/**
	 * Creates a new race
	 */
	public static void createRace(String name) {
		RaceType race = new RaceType(name);
		race.setFname(name);
		race.setColor(ChatColor.WHITE);
		RaceHelper.getRaces().add(race);
		fname = name;
		save();
	}

	/**
	 * Loads a race by name so it can be edited.
	 */
	public static void loadRace(String name) {
		fname = RaceHelper.getRaceFromFname(name).getFname();
	}

	/**
	 * Adds a block to the altar
	 */
	public static void addAltarBlock(int id) {
		getRace().getBlocks().add(new AltarBlock(id, 1, false));
		save();
	}

	/**
	 * Removes a block from the altar by its id.
	 */
	public static void removeAltarBlock(int id) {
		for(AltarBlock b : getRace().getBlocks()) {
			if(b.getId() == id) {
				getRace().getBlocks().remove(b);
				break;
			}
		}
		save();
	}

	/**
	 * Adds the given level to the race.
	 */
	public static void addLevel(int lvl) {
		getRace().addLevel(new RaceLevel(lvl));
		save();
	}

	/**
	 * Removes the given level from the race.
	 */
	public static void removeLevel(int lvl) {
		getRace().getLevels().remove(getLevel(lvl));
		save();
	}

	/**
	 * 
	 * @param lvl The level the power belongs to
	 * @param perm The permission node to be given to player
	 */
	public static void addPower(int lvl, String perm) {
		getLevel(lvl).addPower(new RacePower(perm, perm));
		save();
	}

	/**
	 * Removes a permission node from the powers of the given level.
	 */
	public static void removePower(int lvl, String perm) {
		for(RacePower p : getLevel(lvl).getPowers()) {
			if(p.getPerm().equalsIgnoreCase(perm)) {
				getLevel(lvl).removePower(p);
				break;
			}
		}
		save();
	}

	/**
	 * Sets experience required for next level
	 * @param lvl The current level
	 * @param exp The amount of experience required to advance levels
	 */
	public static void setLevelExp(int lvl, int exp) {
		getLevel(lvl).setExp(exp);
		save();
	}

	/**
	 * Sets the type of item that has to be placed at the center of an altar
	 * to unlock that race
	 */
	public static void setCenterType(int id) {
		if(!getRace().getBlocks().isEmpty() && getRace().getBlocks().get(0).getClickable()) {
			getRace().getBlocks().remove(0);
		}
		getRace().setBlockAtPos(0, new AltarBlock(id, 1, true));
		save();
	}

	/**
	 * Sets the message to be shown to the player for becoming this race
	 */
	public static void setChangeMessage(String name) {
		getRace().setMessage(name);
		save();
	}

	/**
	 * Adds a sacrifice to the race
	 */
	public static void addSacrifice(ItemStack item) {
		getRace().addItem(item);
		save();
	}

	/**
	 * Sets the color associated to that race in tags
	 */
	public static void setRaceColor(String color) {
		getRace().setColor(ChatColor.valueOf(color.toUpperCase()));
		save();
	}

	/**
	 * Sets the location a member of the race is sent to.
	 */
	public static void setSpawn(Location loc) {
		getRace().setWarp(loc);
		getRace().setHasWarp(true);
		save();
	}

	/**
	 * Sets the display name of the race.
	 */
	public static void setName(String name) {
		getRace().setName(name);
		save();
	}

	/**
	 * Adds a getter for the specified level
	 * @param lvl The level to have the experience getter added to
	 * @param type The type of getter (i.e PlayerKill, MobKill)
	 */
	public static void addExperienceGetter(int lvl, String type) {
		getLevel(lvl).addGetter(new RaceGetter(type, "", 1, true));
		save();
	}

	/**
	 * Removes a getter for the specified level
	 * @param lvl The level to have the experience getter removed from
	 * @param type The type of getter (i.e PlayerKill, MobKill)
	 */
	public static void removeExperienceGetter(int lvl, String type) {
		for(RaceGetter g : getLevel(lvl).getGetters()) {
			if(g.getType().equalsIgnoreCase(type)) {
				getLevel(lvl).removeGetter(g);
				break;
			}
		}
		save();
	}

	/**
	 * Sets whether the race is special
	 */
	public static void setSpecial(boolean special) {
		getRace().setSpecial(special);
		save();
	}

	/**
	 * Allows the admin to see all setting that relate to the specified race
	 */
	public static void viewRaceSettings(String name) {
		IOHelper.log("Settings of " + name + ":\n" + toXml(RaceHelper.getRaceFromFname(name)));
	}

	private static RaceLevel getLevel(int lvl) {
		for(RaceLevel l : getRace().getLevels()) {
			if(l.getId() == lvl) {
				return l;
			}
		}
		return null;
	}

	private static void save() {
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(IOHelper.raceDir + fname + ".xml")), "UTF-8")) {
			out.write(toXml(getRace()));
		} catch (IOException e) {
			IOHelper.log("Could not save race " + fname);
		}
	}

	/**
	 * The race in the format RaceHelper.loadRaces reads.
	 */
	private static String toXml(RaceType r) {
		StringBuilder x = new StringBuilder();
		x.append("<race name=\"" + esc(r.getName()) + "\" color=\"" + r.getColor().name() + "\" special=\"" + r.isSpecial()
				+ "\" radius=\"" + r.getRadii() + "\">\n");
		if(r.getMessage() != null) {
			x.append("  <message>" + esc(r.getMessage()) + "</message>\n");
		}
		if(r.hasWarp()) {
			Location w = r.getWarp();
			x.append("  <warp world=\"" + esc(w.getWorld().getName()) + "\" x=\"" + w.getX() + "\" y=\"" + w.getY() + "\" z=\"" + w.getZ() + "\"/>\n");
		}
		for(AltarBlock b : r.getBlocks()) {
			x.append("  <block id=\"" + b.getId() + "\" amount=\"" + b.getAmountRequired() + "\" clickable=\"" + b.getClickable() + "\"/>\n");
		}
		for(ItemStack i : r.getItems()) {
			x.append("  <item id=\"" + i.getTypeId() + "\" amount=\"" + i.getAmount() + "\"/>\n");
		}
		for(RaceLevel l : r.getLevels()) {
			x.append("  <level id=\"" + l.getId() + "\" exp=\"" + l.getExp() + "\">\n");
			for(RaceGetter g : l.getGetters()) {
				x.append("    <getter type=\"" + esc(g.getType()) + "\" extra=\"" + esc(g.getExtra()) + "\" amount=\"" + g.getAmount()
						+ "\" display=\"" + g.getDisplay() + "\"/>\n");
			}
			for(RacePower p : l.getPowers()) {
				x.append("    <power perm=\"" + esc(p.getPerm()) + "\" name=\"" + esc(p.getName()) + "\"/>\n");
			}
			x.append("  </level>\n");
		}
		return x.append("</race>\n").toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

}
