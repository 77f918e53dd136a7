// Stand-in for the anonymous-statistics client, whose statistics server cannot be reached here.
package com.obrotor.races;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class MetricsLite {

	public MetricsLite(Plugin plugin) throws IOException {
	}

	public boolean start() {
		System.out.println("[Metrics] statistics stand-in: no statistics are sent");
		return true;
	}
}
