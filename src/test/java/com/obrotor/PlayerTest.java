/*
 * Covers the player records and the /races command. It checks the account file written on join,
 * quit and stop, and powers that follow race and level. It also checks each /races sub-command
 * with its error replies, respawning at the race warp, and the API's race lookup.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrotor.api.RAPI;

import org.bukkit.Bukkit;
import org.junit.Test;

public class PlayerTest {

	private static final String ACCOUNT = "plugins/Races/Account/steve.acc";

	@Test
	public void loginQuitAndStopKeepTheRecord() throws Exception {
		TestServer.prepare("Neutraling Elf");
		TestServer server = new TestServer(false);
		server.run("join Steve");
		// Joining writes the starting race at level 0, the zero-based form of level 1.
		assertTrue(TestServer.read(ACCOUNT).contains("Race=Neutraling"));
		assertTrue(TestServer.read(ACCOUNT).contains("Level=0"));
		server.run("races set race Steve Elf", "races set level Steve 2", "races set experience Steve 7", "quit Steve");
		// Quitting saves the online record to the account file.
		assertTrue(TestServer.read(ACCOUNT).contains("Experience=7"));
		assertTrue(server.run("join Steve", "as Steve races who").contains("[Steve] You are a level 2 Elf with 7 experience."));
		server.run("races set experience Steve 9");
		server.stop();
		// Stopping the server also saves the records still online.
		assertTrue(TestServer.read(ACCOUNT).contains("Experience=9"));
	}

	@Test
	public void powersFollowRaceAndLevel() throws Exception {
		TestServer.prepare("Neutraling Elf Orc");
		TestServer server = new TestServer(false);
		server.run("join Steve", "races set race Steve Elf");
		// At level 1 the Elf holds only the level-1 power.
		assertEquals("Steve has races.elf.sight: true\nSteve has races.elf.bow: false\n",
				server.run("perm Steve races.elf.sight", "perm Steve races.elf.bow"));
		server.run("races set level Steve 2");
		// At level 2 the level-1 power is taken away, since updatePlayer removes the powers of
		// every other level, and both level-2 powers are granted.
		assertEquals("Steve has races.elf.sight: false\nSteve has races.elf.bow: true\nSteve has races.elf.leap: true\n",
				server.run("perm Steve races.elf.sight", "perm Steve races.elf.bow", "perm Steve races.elf.leap"));
		server.run("races set race Steve Orc", "quit Steve", "join Steve");
		// After a race change and a rejoin, the old race's power stays off and the new race's
		// power is set.
		assertEquals("Steve has races.elf.bow: false\nSteve has races.orc.rage: true\n",
				server.run("perm Steve races.elf.bow", "perm Steve races.orc.rage"));
		server.stop();
	}

	@Test
	public void racesCommandsShowRacesAndPlayers() throws Exception {
		TestServer.prepare("Neutraling Elf Orc");
		TestServer server = new TestServer(false);
		server.run("join Steve", "join Alex", "op Alex", "join Bob", "quit Bob");
		assertTrue(server.run("as Steve races help").contains("[Steve] /races who [player:blank] - Display race info of a player"));
		assertTrue(server.run("as Steve races help 0").contains("[Steve] /races info - Displays the Races plugin information"));
		assertTrue(server.run("as Steve races info").contains("[Steve] Races 1.0\n[Steve] Written by Quillfeather"));
		assertTrue(server.run("as Steve races info Elf").contains("[Steve] Elf Powers:\n[Steve] Level 1: Sight\n[Steve] Level 2: Bow, Leap"));
		// Races appear in file-name order, because the files are sorted when loaded.
		assertTrue(server.run("as Steve races list").contains("[Steve] Elf, Neutraling, Orc"));
		// Listing a race's members needs permission, hence op Alex; Bob has quit, so only the
		// online players appear, in join order.
		assertTrue(server.run("as Alex races list Neutraling").contains("[Alex] Steve, Alex"));
		assertTrue(server.run("as Steve races who").contains("[Steve] You are a level 1 Neutraling with 0 experience."));

		assertTrue(server.run("as Alex races set race Steve Elf").contains("Steve's race has been set to Elf"));
		assertTrue(server.run("as Alex races set level Steve 2").contains("Steve's level has been set to 2"));
		assertTrue(server.run("as Alex races set experience Steve 15").contains("Steve's experience has been set to 15"));
		assertTrue(server.run("as Alex races who Steve").contains("Steve is a level 2 Elf with 15 experience."));
		server.run("as Alex races set race Bob Orc", "as Alex races set level Bob 1", "as Alex races set experience Bob 4");
		// Bob is offline, yet his race, level and experience can still be set and read back.
		assertTrue(server.run("as Alex races who Bob").contains("Bob is a level 1 Orc with 4 experience."));

		// Elves have a warp at 10 64 10, and Alex, still a Neutraling, has none.
		assertTrue(server.run("as Steve races home").contains("Steve teleported to world 10.0 64.0 10.0\n[Steve] Whisking home..."));
		assertTrue(server.run("as Alex races home").contains("Your race does not have a warp"));
		server.stop();
	}

	@Test
	public void racesCommandsAnswerErrors() throws Exception {
		TestServer.prepare("Neutraling Elf");
		TestServer server = new TestServer(false);
		server.run("join Steve");
		String noPermission = "[Steve] You do not have permission to do that.";
		// Without op, Steve lacks the permission for these forms.
		assertTrue(server.run("as Steve races list Elf").contains(noPermission));
		assertTrue(server.run("as Steve races who Alex").contains(noPermission));
		assertTrue(server.run("as Steve races set race Steve Elf").contains(noPermission));
		String wrongCount = "Wrong number of parameters for that command!";
		assertTrue(server.run("races help 0 1").contains(wrongCount));
		assertTrue(server.run("races who Steve Alex").contains(wrongCount));
		assertTrue(server.run("races set race Steve").contains(wrongCount));
		assertTrue(server.run("races list Dwarf").contains("Could not find race type Dwarf."));
		assertTrue(server.run("races who Nobody").contains("Woops! It appears that player does not exist!"));
		assertTrue(server.run("races set level Nobody 2").contains("Nobody does not exist!"));
		// Levels are typed one-based, so 0 is refused just like a word, and the next check shows
		// the level still at 1.
		assertEquals("That is not a valid number!\nThat is not a valid number!\n", server.run("races set level Steve abc", "races set level Steve 0"));
		assertTrue(server.run("races who Steve").contains("Steve is a level 1 Neutraling"));
		assertTrue(server.run("races set colour Steve Elf").contains("You are not using that correctly!"));
		// The console is no player and so has nowhere to be sent home.
		assertTrue(server.run("races home").contains("You must be a player to execute this command"));
		server.stop();
	}

	@Test
	public void respawnSendsToTheRaceWarp() throws Exception {
		TestServer.prepare("Neutraling Elf", "UseRaceSpawn=true");
		TestServer server = new TestServer(false);
		server.run("join Steve", "join Alex", "races set race Steve Elf");
		assertTrue(server.run("respawn Steve").contains("Steve teleported to world 10.0 64.0 10.0"));
		// Alex is a Neutraling, whose race has no warp, so he respawns without a teleport.
		assertFalse(server.run("respawn Alex").contains("teleported"));
		server.stop();
	}

	@Test
	public void apiGivesAnOnlinePlayersRace() throws Exception {
		TestServer.prepare("Neutraling Elf");
		TestServer server = new TestServer(false);
		server.run("join Steve", "races set race Steve Elf");
		// The API reads the race from the online record set by the command above.
		assertEquals("Elf", new RAPI().getPlayerRace(Bukkit.getPlayer("Steve")).getName());
		server.stop();
	}
}
