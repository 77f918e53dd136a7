// Stand-in for the Bukkit API's JavaPlugin: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private boolean enabled;
	private final List<PluginCommand> commands = new ArrayList<PluginCommand>();

	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		for (Map.Entry<String, String> e : description.getCommands().entrySet()) {
			commands.add(new PluginCommand(e.getKey(), e.getValue(), this));
		}
	}

	public PluginCommand getCommand(String name) {
		for (PluginCommand c : commands) {
			if (c.getName().equalsIgnoreCase(name)) {
				return c;
			}
		}
		return null;
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Only sets the flag; Bukkit's setEnabled also runs onEnable or onDisable, which PluginManager
	 * calls here.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public File getDataFolder() {
		return new File("plugins", getName());
	}

	public void saveResource(String path, boolean replace) {
		File out = new File(getDataFolder(), path);
		// An existing file is kept without the warning Bukkit logs.
		if (out.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
			}
			out.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
