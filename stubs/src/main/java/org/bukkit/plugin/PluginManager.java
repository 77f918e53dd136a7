// Stand-in for the Bukkit API's PluginManager: plug-ins, their events and their commands.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		Listener listener;
		Method method;
		Plugin plugin;
	}

	public void addPlugin(JavaPlugin plugin) {
		plugins.add(plugin);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<JavaPlugin>(plugins);
	}

	public Plugin getPlugin(String name) {
		for (JavaPlugin p : plugins) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Unlike Bukkit, a disabled plug-in may register, and only public methods are scanned, not
	 * non-public handlers too.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			Class<?>[] params = m.getParameterTypes();
			if (m.isAnnotationPresent(EventHandler.class) && params.length == 1 && Event.class.isAssignableFrom(params[0])) {
				m.setAccessible(true);
				Handler h = new Handler();
				h.listener = listener;
				h.method = m;
				h.plugin = plugin;
				handlers.add(h);
			}
		}
	}

	public void callEvent(Event event) {
		// Handlers run in registration order, not by Bukkit's event priorities.
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (h.plugin.isEnabled() && h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (Exception e) {
					Throwable cause = e.getCause() == null ? e : e.getCause();
					fail("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), cause);
				}
			}
		}
	}

	private static void fail(String msg, Throwable t) {
		System.out.println(msg + ": " + t);
		t.printStackTrace(System.err);
	}

	public void enablePlugin(Plugin plugin) {
		JavaPlugin p = (JavaPlugin) plugin;
		if (p.isEnabled()) {
			return;
		}
		p.setEnabled(true);
		System.out.println("Enabling " + p.getName() + " " + p.getDescription().getVersion());
		try {
			p.onEnable();
		} catch (Throwable t) {
			fail("Error occurred while enabling " + p.getName(), t);
		}
	}

	public void disablePlugin(Plugin plugin) {
		JavaPlugin p = (JavaPlugin) plugin;
		if (!p.isEnabled()) {
			return;
		}
		p.setEnabled(false);
		System.out.println("Disabling " + p.getName());
		// Handlers go before onDisable runs, and tasks and services stay registered, unlike
		// Bukkit.
		for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
		try {
			p.onDisable();
		} catch (Throwable t) {
			fail("Error occurred while disabling " + p.getName(), t);
		}
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String label = words[0];
		PluginCommand cmd = null;
		for (JavaPlugin p : plugins) {
			if (cmd == null && p.isEnabled()) {
				cmd = p.getCommand(label);
			}
		}
		if (cmd == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			CommandExecutor ex = cmd.getExecutor();
			// A null executor gives the usage instead of the plug-in's own onCommand, and no
			// command permission is tested, unlike Bukkit.
			if ((ex == null || !ex.onCommand(sender, cmd, label, Arrays.copyOfRange(words, 1, words.length))) && cmd.getUsage() != null) {
				for (String l : cmd.getUsage().replace("<command>", label).split("\n")) {
					sender.sendMessage(l);
				}
			}
		} catch (Throwable t) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			t.printStackTrace(System.err);
		}
		return true;
	}

	public String getPermissionDefault(String node) {
		for (JavaPlugin p : plugins) {
			for (Map.Entry<String, String> e : p.getDescription().getPermissions().entrySet()) {
				if (e.getKey().equalsIgnoreCase(node)) {
					return e.getValue();
				}
			}
		}
		return null;
	}
}
