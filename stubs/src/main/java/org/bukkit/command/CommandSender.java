// Stand-in for the Bukkit API's CommandSender: whoever sends a command.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String msg);

	boolean hasPermission(String node);

	String getName();
}
