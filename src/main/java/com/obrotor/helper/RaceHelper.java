/*
 * Holds the loaded races and the records of the players online. Races are read from the XML files
 * in the Custom folder; records are kept per name, ignoring case. Offline records are read from
 * and written to the account files that IOHelper keeps.
 */
package com.obrotor.helper;

import com.obrotor.races.AddPlayerTick;
import com.obrotor.races.Races;
import com.obrotor.type.AltarBlock;
import com.obrotor.type.RaceGetter;
import com.obrotor.type.RaceLevel;
import com.obrotor.type.RacePlayer;
import com.obrotor.type.RacePower;
import com.obrotor.type.RaceType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RaceHelper {

	private static Races plugin;
	private static List<RaceType> races = new ArrayList<RaceType>();
	private static Map<String, RacePlayer> players = new LinkedHashMap<String, RacePlayer>();

	public static void load(Races inst) {
		plugin = inst;
	}

	public static void unload() {
		plugin = null;
		races.clear();
		players.clear();
	}

	/**
	 * Reads every race file of the Custom folder, creating the folder first. A file that does not
	 * parse is logged and skipped.
	 */
	public static void loadRaces() {
		File dir = new File(IOHelper.raceDir);
		dir.mkdirs();
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for(File f : files) {
			if(!f.getName().toLowerCase().endsWith(".xml"))
				continue;
			try {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
				RaceType race = new RaceType(root.getAttribute("name"));
				race.setFname(f.getName().substring(0, f.getName().length() - 4));
				race.setColor(ChatColor.valueOf(attr(root, "color", "WHITE").toUpperCase()));
				race.setSpecial(Boolean.parseBoolean(attr(root, "special", "false")));
				race.setRadii(Integer.parseInt(attr(root, "radius", "0")));
				for(Element e : children(root, "message")) {
					race.setMessage(e.getTextContent());
				}
				for(Element e : children(root, "warp")) {
					race.setWarp(new Location(Bukkit.getWorld(e.getAttribute("world")), Double.parseDouble(e.getAttribute("x")),
							Double.parseDouble(e.getAttribute("y")), Double.parseDouble(e.getAttribute("z"))));
					race.setHasWarp(true);
				}
				for(Element e : children(root, "block")) {
					race.getBlocks().add(new AltarBlock(Integer.parseInt(e.getAttribute("id")), Integer.parseInt(attr(e, "amount", "1")),
							Boolean.parseBoolean(attr(e, "clickable", "false"))));
				}
				for(Element e : children(root, "item")) {
					race.addItem(new ItemStack(Integer.parseInt(e.getAttribute("id")), Integer.parseInt(attr(e, "amount", "1"))));
				}
				for(Element e : children(root, "level")) {
					RaceLevel l = new RaceLevel(Integer.parseInt(e.getAttribute("id")));
					l.setExp(Integer.parseInt(attr(e, "exp", "0")));
					for(Element g : children(e, "getter")) {
						l.addGetter(new RaceGetter(g.getAttribute("type"), attr(g, "extra", ""), Integer.parseInt(attr(g, "amount", "1")),
								Boolean.parseBoolean(attr(g, "display", "true"))));
					}
					for(Element p : children(e, "power")) {
						l.addPower(new RacePower(p.getAttribute("perm"), p.getAttribute("name")));
					}
					race.addLevel(l);
				}
				races.add(race);
			} catch(Exception e) {
				IOHelper.log("Could not load race file " + f.getName() + ": " + e);
			}
		}
	}

	private static String attr(Element e, String name, String def) {
		return e.hasAttribute(name) ? e.getAttribute(name) : def;
	}

	private static List<Element> children(Element e, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = e.getElementsByTagName(tag);
		for(int i = 0; i < nodes.getLength(); i++) {
			if(nodes.item(i).getParentNode() == e) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}

	public static List<RaceType> getRaces() {
		return races;
	}

	public static RaceType getRaceFromName(String name) {
		for(RaceType race : races) {
			if(race.getName().equalsIgnoreCase(name))
				return race;
		}
		return null;
	}

	public static RaceType getRaceFromFname(String fname) {
		for(RaceType race : races) {
			if(race.getFname().equalsIgnoreCase(fname))
				return race;
		}
		return null;
	}

	public static RacePlayer getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * Keeps the record and re-applies its powers and prefix once the player is in.
	 */
	public static void addPlayer(RacePlayer rp) {
		players.put(rp.getName().toLowerCase(), rp);
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new AddPlayerTick(rp), 20);
	}

	public static void removePlayer(Player p) {
		players.remove(p.getName().toLowerCase());
	}

	public static List<RacePlayer> getAllPlayers() {
		return new ArrayList<RacePlayer>(players.values());
	}

	public static Player getPlayerFromRace(RacePlayer rp) {
		return rp.getPlayer();
	}

	/**
	 * Replaces the online record: the powers of every other level of the new race are taken away,
	 * the old record's powers, if there is one, are swapped for the new ones and the prefix is
	 * refreshed.
	 */
	public static void updatePlayer(RacePlayer nrp) {
		RacePlayer old = getPlayer(nrp.getName());
		for(RacePower power : nrp.getRaceType().getAllPowersExcept(nrp.getLevel())) {
			power.unregisterPowerWithPlayer(nrp);
		}
		nrp.getRaceType().registerPowersForPlayer(nrp, old == null ? nrp : old);
		updatePlayerNP(nrp);
		ExternalHelper.setPrefixFor(nrp.getPlayer());
	}

	/**
	 * Replaces the online record and leaves the powers alone.
	 */
	public static void updatePlayerNP(RacePlayer nrp) {
		players.put(nrp.getName().toLowerCase(), nrp);
	}

	/**
	 * Reads a player's record from his account file; null without the file or its race.
	 */
	public static RacePlayer getOfflinePlayer(String name) {
		File f = new File(IOHelper.accountDir + name.toLowerCase() + ".acc");
		if(!f.exists())
			return null;
		FileHelper account = new FileHelper(f.getPath());
		account.load();
		RaceType race = getRaceFromName(account.getProperty("Race"));
		if(race == null)
			return null;
		RacePlayer rp = new RacePlayer(race);
		rp.setName(name);
		rp.setLevel(account.getInteger("Level", 0));
		rp.setExp(account.getInteger("Experience", 0));
		return rp;
	}

	public static void updateOfflinePlayer(RacePlayer rp) {
		File f = new File(IOHelper.accountDir + rp.getName().toLowerCase() + ".acc");
		FileHelper.writeString("Race", rp.getRaceType().getName(), f);
		FileHelper.writeString("Level", String.valueOf(rp.getLevel()), f);
		FileHelper.writeString("Experience", String.valueOf(rp.getExp()), f);
	}

	/**
	 * Pays every online player the Time getters of his current level.
	 */
	public static void giveExpForTime() {
		for(RacePlayer rp : getAllPlayers()) {
			for(RaceGetter g : rp.getRaceType().getGettersForLevel(rp.getLevel())) {
				if(g.getType().equalsIgnoreCase("Time")) {
					rp.setExp(rp.getExp() + g.getAmount());
					if(g.getDisplay()) {
						rp.getPlayer().sendMessage(ChatColor.YELLOW + "You gained " + g.getAmount() + " experience for playing!");
					}
				}
			}
		}
	}

	/**
	 * The races that have a clickable altar block of the block's type, or null when there are none.
	 */
	public static List<RaceType> hasUsedAltarBlock(Block b) {
		List<RaceType> found = new ArrayList<RaceType>();
		for(RaceType race : races) {
			for(AltarBlock ab : race.getBlocks()) {
				if(ab.getClickable() && ab.getId() == b.getTypeId()) {
					found.add(race);
					break;
				}
			}
		}
		return found.isEmpty() ? null : found;
	}

	/**
	 * True when every non-clickable altar block of the race stands at least its amount of times
	 * within the race's radius of b.
	 */
	public static boolean altarHasBlocks(RaceType race, Block b) {
		int r = race.getRadii();
		for(AltarBlock ab : race.getBlocks()) {
			if(ab.getClickable())
				continue;
			int count = 0;
			for(int x = -r; x <= r; x++) {
				for(int y = -r; y <= r; y++) {
					for(int z = -r; z <= r; z++) {
						if(b.getWorld().getBlockAt(b.getX() + x, b.getY() + y, b.getZ() + z).getTypeId() == ab.getId())
							count++;
					}
				}
			}
			if(count < ab.getAmountRequired())
				return false;
		}
		return true;
	}

	/**
	 * True when the player carries every item of the race's altar in its amount.
	 */
	public static boolean hasCorrectAltarItems(RaceType race, Player p) {
		for(ItemStack item : race.getItems()) {
			if(!p.getInventory().contains(item.getTypeId(), item.getAmount()))
				return false;
		}
		return true;
	}
}
