// Stand-in for the Bukkit API's PluginDescriptionFile: what a plugin.yml declares.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginDescriptionFile {

	private final String name, main, version;
	private final Map<String, String> commands = new LinkedHashMap<String, String>();
	private final Map<String, String> permissions = new LinkedHashMap<String, String>();

	/**
	 * A missing name, main or version gives null here; Bukkit rejects such a file with
	 * InvalidDescriptionException.
	 */
	public PluginDescriptionFile(Map<?, ?> yml) {
		name = str(yml.get("name"));
		main = str(yml.get("main"));
		version = str(yml.get("version"));
		for (Map.Entry<String, Map<?, ?>> e : section(yml.get("commands")).entrySet()) {
			commands.put(e.getKey(), str(e.getValue().get("usage")));
		}
		for (Map.Entry<String, Map<?, ?>> e : section(yml.get("permissions")).entrySet()) {
			permissions.put(e.getKey(), str(e.getValue().get("default")));
		}
	}

	private static String str(Object o) {
		return o == null ? null : String.valueOf(o);
	}

	private static Map<String, Map<?, ?>> section(Object o) {
		Map<String, Map<?, ?>> out = new LinkedHashMap<String, Map<?, ?>>();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				out.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? (Map<?, ?>) e.getValue() : Collections.emptyMap());
			}
		}
		return out;
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	public Map<String, String> getCommands() {
		return commands;
	}

	public Map<String, String> getPermissions() {
		return permissions;
	}
}
