/*
 * Checks, with Vault on, that a joining player gets the Neutraling race's prefix through the chat
 * service in both worlds and again after rejoining. It also checks that Elf permissions change
 * with level: sight before level 2, bow at it.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VaultTest {

	@Test
	public void prefixAndPowersGoThroughVault() throws Exception {
		TestServer.prepare("Neutraling Elf", "UsePrefix=true");
		TestServer server = new TestServer(true);
		server.run("join Steve");
		assertEquals("Steve's prefix: \n", server.run("prefix Steve"));
		// The prefix is empty at join and is set only after the wait.
		server.run("wait 20");
		assertEquals("Steve's prefix: [Neutraling]\n", server.run("prefix Steve"));
		assertEquals("Steve's prefix: [Neutraling]\n", server.run("prefix Steve world_nether"));
		server.run("quit Steve", "join Steve", "wait 20");
		assertEquals("Steve's prefix: [Neutraling]\n", server.run("prefix Steve"));

		server.run("races set race Steve Elf");
		assertEquals("Steve has races.elf.sight: true\nSteve has races.elf.bow: false\n",
				server.run("perm Steve races.elf.sight", "perm Steve races.elf.bow"));
		server.run("races set level Steve 2");
		assertEquals("Steve has races.elf.sight: false\nSteve has races.elf.bow: true\n",
				server.run("perm Steve races.elf.sight", "perm Steve races.elf.bow"));
		server.stop();
	}
}
