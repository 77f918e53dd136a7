/*
 * Plays the altar and experience rules on a test server: altar clicks that fail on items or
 * blocks, joining a race and levelling up, and special altars. It also checks kill getters, paid
 * by the killer's race and level, and Time getters paid on a timer.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExperienceTest {

	/**
	 * The Elf altar: gold at 5 64 5 and four cobblestone within two blocks of it.
	 */
	private static final String[] ELF_ALTAR = {"block 5 64 5 41", "block 4 64 4 4", "block 6 64 6 4", "block 7 63 5 4", "block 5 66 3 4"};

	@Test
	public void altarMakesAMemberAndLevelsHimUp() throws Exception {
		TestServer.prepare("Neutraling Elf Orc");
		TestServer server = new TestServer(false);
		server.run(ELF_ALTAR);
		server.run("join Steve", "block 0 64 0 1", "block 9 64 9 49", "give Steve 264 1");
		// Block id 1 is no race's clickable altar block, so the click prints nothing.
		assertEquals("", server.run("click Steve 0 64 0"));
		// One item is held, and the message names the full required count of 2.
		assertEquals("[Steve] You are missing a few items:\n[Steve] 2 diamond\n", server.run("click Steve 5 64 5"));
		server.run("give Steve 264 1", "block 4 64 4 0");
		// The items are complete now, but one of the four blocks placed around the center is gone,
		// so the click fails without a message.
		assertEquals("", server.run("click Steve 5 64 5"));
		server.run("block 4 64 4 4");
		assertEquals("[Steve] You feel the forest in you.\n[broadcast] Steve has become a Elf\nlightning at world 0.0 64.0 0.0\n",
				server.run("click Steve 5 64 5"));

		assertTrue(server.run("click Steve 5 64 5").contains("[Steve] You need 20 more exp before leveling up."));
		// Setting exp to the 20 still needed lets the next click raise Steve to level 2, after
		// which his exp reads 0.
		server.run("races set experience Steve 20");
		assertTrue(server.run("click Steve 5 64 5").contains("[Steve] You are now a level 2 Elf!"));
		assertTrue(server.run("as Steve races who").contains("You are a level 2 Elf with 0 experience."));
		assertEquals("[Steve] There is no higher level available for this race!\n", server.run("click Steve 5 64 5"));

		// The account names an unknown race, so the offline lookup gives nothing and Casper can
		// still join the Elves.
		TestServer.write("plugins/Races/Account/casper.acc", "Race=Ghost");
		server.run("join Casper", "give Casper 264 2");
		assertTrue(server.run("click Casper 5 64 5").contains("[Casper] You feel the forest in you."));

		assertEquals("[Steve] You do not have permission to use special altars!\n", server.run("click Steve 9 64 9"));
		server.run("op Steve");
		assertTrue(server.run("click Steve 9 64 9").contains("[Steve] Blood and thunder!"));
		server.stop();
	}

	@Test
	public void killsPayTheGettersOfTheKillersLevel() throws Exception {
		TestServer.prepare("Neutraling Elf Orc");
		TestServer server = new TestServer(false);
		server.run("join Steve", "join Grom", "join Nob", "races set race Steve Elf", "races set race Grom Orc");
		assertEquals("[Steve] You gained 5 experience for killing a zombie!\n", server.run("kill Steve zombie"));
		// Skeletons and Neutralings pay an Elf nothing.
		assertEquals("", server.run("kill Steve skeleton", "kill Steve Nob"));
		assertEquals("[Steve] You gained 10 experience for killing a Orc!\n", server.run("kill Steve Grom"));
		assertTrue(server.run("as Steve races who").contains("with 15 experience."));

		assertEquals("[Grom] You gained 2 experience for killing a mob!\n", server.run("kill Grom cave_spider"));
		assertEquals("", server.run("kill Grom Nob"));
		// Killing Nob printed nothing, yet a total of 9 against the 2 shown means that kill paid 7
		// without a message.
		assertTrue(server.run("as Grom races who").contains("with 9 experience."));
		assertEquals("[Nob] You gained 1 experience for killing a mob!\n", server.run("kill Nob pig"));
		server.stop();
	}

	@Test
	public void timePaysEveryOnlinePlayer() throws Exception {
		TestServer.prepare("Neutraling Elf", "ExpXMinutes=1");
		TestServer server = new TestServer(false);
		server.run("join Steve", "join Alex", "races set race Steve Elf", "races set race Alex Elf", "races set level Alex 2");
		// With ExpXMinutes=1 the first payment comes at tick 1200, one minute at 20 ticks a
		// second.
		assertEquals("", server.run("wait 1199"));
		assertEquals("[Steve] You gained 3 experience for playing!\n", server.run("wait 1"));
		server.run("wait 1200");
		assertTrue(server.run("as Steve races who").contains("with 6 experience."));
		// Alex's level-2 Time getter pays 1 a minute without a message: 2 after two payments,
		// against Steve's 6.
		assertTrue(server.run("as Alex races who").contains("with 2 experience."));
		server.stop();
	}
}
