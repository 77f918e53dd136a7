/*
 * Checks start-up in four cases. A first start writes the Neutraling race and a settings file
 * holding every key. A broken race file is skipped, and an unknown starting race leaves /races
 * unknown. sendAnonStats switches the statistics on or off.
 */
package com.obrotor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class StartTest {

	@Test
	public void firstStartExtractsNeutralingAndNextStartServesPlayers() throws Exception {
		TestServer.prepare("Neutraling");
		// Both files are deleted so that this start behaves as a first start.
		new File("plugins/Races/Custom/Neutraling.xml").delete();
		new File("plugins/Races/settings.cfg").delete();
		String first = new TestServer(false).stop();
		assertTrue(first.contains("Saving Neutraling.xml to allow for smooth start."));
		assertTrue(first.contains("Disabling Races"));
		assertTrue(new File("plugins/Races/Custom/Neutraling.xml").exists());
		for(String key : new String[] {"StartingRace", "UsePrefix", "UseRaceSpawn", "AnnounceChange", "ExpXMinutes",
				"SpecialMessage", "ChatFormat", "sendAnonStats", "getExtraDebugInfo", "useDatabase", "DatabaseURL",
				"DatabaseUser", "DatabasePassword"}) {
			assertTrue(key, TestServer.read("plugins/Races/settings.cfg").contains(key + "="));
		}

		TestServer server = new TestServer(false);
		// /races with no sub-command answers with the help page.
		String help = server.run("join Steve", "as Steve races");
		assertTrue(help.contains("[Steve] /races help [page #] - Display Races help"));
		assertTrue(help.contains("[Steve] /races list - Displays the list of available races"));
		server.stop();
	}

	@Test
	public void brokenRaceFileIsSkippedAndUnknownStartingRaceDisables() throws Exception {
		TestServer.prepare("Neutraling Elf", "StartingRace=Dwarf");
		// The level id x does not parse as a number, so loading logs this file and skips it.
		TestServer.write("plugins/Races/Custom/Broken.xml", "<race name=\"Broken\"><level id=\"x\"/></race>");
		TestServer server = new TestServer(false);
		String out = server.run("races list");
		// No race is named Dwarf, so the plugin disables and /races is unknown.
		assertTrue(out.contains("Unknown command"));
		String all = server.stop();
		assertTrue(all.contains("Could not load race file Broken.xml"));
		assertTrue(all.contains("Try changing your starting class?"));
		// Neutraling.xml is already present, so it is not written again.
		assertFalse(all.contains("Saving Neutraling.xml"));

		TestServer.write("plugins/Races/settings.cfg", "StartingRace=Neutraling\nsendAnonStats=false");
		server = new TestServer(false);
		// With a known starting race the plugin starts and lists Elf and Neutraling.
		assertTrue(server.run("races list").contains("Elf, Neutraling"));
		server.stop();
	}

	@Test
	public void statisticsFollowSendAnonStats() throws Exception {
		TestServer.prepare("Neutraling", "sendAnonStats=true");
		String on = new TestServer(false).stop();
		assertTrue(on.contains("[Metrics]"));
		assertFalse(on.contains("Not sending anonymous data"));

		TestServer.prepare("Neutraling");
		// Without sendAnonStats=true the start prints the notice instead of sending statistics.
		String off = new TestServer(false).stop();
		assertFalse(off.contains("[Metrics]"));
		assertTrue(off.contains("[Races]Not sending anonymous data"));
		assertTrue(off.contains("[Races]Please consider allowing said sending, it helps the pluign grow!"));
	}
}
