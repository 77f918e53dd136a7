/*
 * Drives /racecreate end to end on a test server and searches each run's output for the replies.
 * One test builds a race with every editing sub-command, checks its file after a restart and uses
 * its altar. The other walks through the error replies.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CreateTest {

	@Test
	public void racecreateBuildsARaceThatSurvivesARestart() throws Exception {
		TestServer.prepare("Neutraling");
		TestServer server = new TestServer(false);
		// The teleport fixes the place that the later spawn sub-command saves, which comes back as
		// the warp at 3.0 70.0 3.0.
		server.run("join Admin", "op Admin", "tp Admin 3 70 3");
		assertTrue(server.run("as Admin racecreate create Dwarf").contains("[Admin] Created the race Dwarf, now editing it."));
		// Levels are typed one-based, so addlevel 1 makes level id 0 and levelexp 1 30 sets that
		// level's exp. The second center replaces the first, and the remove commands leave block
		// 1, two levels and one power on each level.
		String saved = server.run("as Admin racecreate center 41", "as Admin racecreate center 42", "as Admin racecreate addblock 1", "as Admin racecreate addblock 3",
				"racecreate addlevel 1", "racecreate addlevel 2", "racecreate addlevel 3", "racecreate levelexp 1 30",
				"racecreate addpower 1 races.dwarf.mine", "racecreate addpower 2 races.dwarf.smith", "racecreate addpower 2 races.dwarf.axe",
				"racecreate addgetter 1 MobKill", "racecreate addgetter 1 Time", "racecreate sacrifice 266 3", "racecreate color GOLD",
				"racecreate message Deep & dark <halls>", "racecreate name Dwarves", "racecreate special true", "as Admin racecreate spawn",
				"racecreate removeblock 3", "racecreate removelevel 3", "racecreate removepower 2 races.dwarf.axe",
				"racecreate removegetter 1 Time");
		// Each of the 23 edits answers with one save line; split with limit -1 keeps a trailing
		// piece, so 24 pieces give 23 matches.
		assertEquals(23, saved.split("Saved Dwarf.", -1).length - 1);
		assertTrue(server.run("races list").contains("Neutraling, Dwarf"));
		assertTrue(server.run("races info Dwarf").contains("Dwarves Powers:\nLevel 1: races.dwarf.mine\nLevel 2: races.dwarf.smith\n"));
		// The file name is matched ignoring case, so dwarf finds Dwarf, while the name attribute
		// holds the display name Dwarves.
		String view = server.run("racecreate view dwarf");
		assertTrue(view.contains("The settings of dwarf are written to the server log."));
		assertTrue(view.contains("<race name=\"Dwarves\" color=\"GOLD\" special=\"true\" radius=\"0\">"));
		server.stop();

		server = new TestServer(false);
		String view2 = server.run("racecreate view Dwarf");
		assertTrue(view2, view2.contains("  <message>Deep &amp; dark &lt;halls&gt;</message>\n"
				+ "  <warp world=\"world\" x=\"3.0\" y=\"70.0\" z=\"3.0\"/>\n"
				+ "  <block id=\"42\" amount=\"1\" clickable=\"true\"/>\n"
				+ "  <block id=\"1\" amount=\"1\" clickable=\"false\"/>\n"
				+ "  <item id=\"266\" amount=\"3\"/>\n"
				+ "  <level id=\"0\" exp=\"30\">\n"
				+ "    <getter type=\"MobKill\" extra=\"\" amount=\"1\" display=\"true\"/>\n"
				+ "    <power perm=\"races.dwarf.mine\" name=\"races.dwarf.mine\"/>\n"
				+ "  </level>\n"
				+ "  <level id=\"1\" exp=\"0\">\n"
				+ "    <power perm=\"races.dwarf.smith\" name=\"races.dwarf.smith\"/>\n"
				+ "  </level>\n</race>"));
		server.run("join Admin", "op Admin", "give Admin 266 3", "block 1 1 1 42");
		// Radius 0 makes the altar scan cover only the clicked block, which is id 42, so required
		// block 1 counts 0 against its amount of 1 and the click does nothing.
		assertTrue(server.run("click Admin 1 1 1").isEmpty());
		server.run("racecreate load dwarf", "racecreate removeblock 1");
		assertFalse(TestServer.read("plugins/Races/Custom/Dwarf.xml").contains("<block id=\"1\""));
		// With block 1 removed the click succeeds, and the change message comes back unescaped.
		assertTrue(server.run("click Admin 1 1 1").contains("[Admin] Deep & dark <halls>"));
		assertTrue(server.run("as Admin races home").contains("Admin teleported to world 3.0 70.0 3.0"));
		server.stop();
	}

	@Test
	public void racecreateAnswersErrors() throws Exception {
		TestServer.prepare("Neutraling");
		TestServer server = new TestServer(false);
		server.run("join Steve");
		assertTrue(server.run("as Steve racecreate create Dwarf").contains("[Steve] You do not have permission to do that."));
		assertTrue(server.run("racecreate addblock 4").contains("Create or load a race first!"));
		assertTrue(server.run("racecreate load Dwarf").contains("Could not find race type Dwarf."));
		assertTrue(server.run("racecreate view Dwarf").contains("Could not find race type Dwarf."));
		assertTrue(server.run("racecreate create Neutraling").contains("The race Neutraling already exists"));
		// addpower 2 asks for level index 1, which Neutraling lacks.
		assertTrue(server.run("racecreate load Neutraling", "racecreate addpower 2 races.x").contains("Neutraling has no level 2."));
		assertTrue(server.run("racecreate spawn").contains("You must be a player to execute this command"));
		assertTrue(server.run("racecreate paint red").contains("/racecreate create|load|view NAME"));
		// addblock needs two arguments, so with one onCommand returns false and the usage text
		// appears.
		assertTrue(server.run("racecreate addblock").contains("/racecreate create|load|view NAME"));
		server.stop();
	}
}
