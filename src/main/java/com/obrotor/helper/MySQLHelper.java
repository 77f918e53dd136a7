/*
 * Opens a JDBC connection with the host, user and password given to setInfo, and queries tblRaces
 * using a column named after the player. load() must run first, so that a connection failure can
 * disable the plugin.
 */
package com.obrotor.helper;

import com.obrotor.races.Races;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

public class MySQLHelper {
	private static Races plugin;
	private static String name;
	private static String pass;
	private static String host;
	
	public static void load(Races inst){
		plugin = inst;
	}
	
	public static void setInfo(String _host, String _name,  String _pass){
		host = _host;
		name = _name;
		pass = _pass;
		
	}
	
	public static void loadPlayerData(String pName){
    	// host is passed directly to DriverManager as the JDBC URL, so it must be a full
    	// connection string. The connection and statement are closed once the query is done.
    	try (Connection conn = DriverManager.getConnection(host, name, pass);
    			Statement smt = conn.createStatement()) {
			// The player name is used as a column identifier, so it is quoted rather than bound
			String column = "`" + String.valueOf(pName).replace("`", "``") + "`";
			ResultSet rs = smt.executeQuery("SELECT " + column + " FROM tblRaces");
			rs.close();
		} catch (SQLException e) {
			// Any SQLException, including a missing table or column, disables the whole plugin.
			IOHelper.log("Problem connecting to database, disabling.");
			Bukkit.getPluginManager().disablePlugin(plugin);
		}
	}
}
