// Stand-in for the Bukkit API's Plugin: what the server knows of a plug-in.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

	String getName();

	PluginDescriptionFile getDescription();

	boolean isEnabled();

	Server getServer();
}
