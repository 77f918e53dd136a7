/*
 * Checks lookups backed by a live MariaDB server: a player found in the database gets his race,
 * while a missing one disables the plugin. It also checks that no connection is left open, that a
 * wrong password fails, and that useDatabase=false skips the database.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * Needs the MariaDB server that .ci/run sets up: database races, user races, password races.
 */
public class DatabaseTest {

	private static final String URL = "jdbc:mysql://localhost:3306/races";
	private static final String FAILED = "Problem connecting to database, disabling.";

	@Test
	public void playersAreLookedUpInTheDatabase() throws Exception {
		try(Connection c = DriverManager.getConnection(URL, "races", "races"); Statement s = c.createStatement()) {
			// Only a Steve column is made, and the test expects Steve's lookup to succeed and
			// Alex's to fail.
			s.execute("CREATE TABLE IF NOT EXISTS tblRaces (Steve INT)");
		}
		TestServer.prepare("Neutraling", "useDatabase=true", "DatabaseURL=" + URL, "DatabaseUser=races", "DatabasePassword=races");
		TestServer server = new TestServer(false);
		String steve = server.run("join Steve", "as Steve races who");
		assertFalse(steve.contains(FAILED));
		assertTrue(steve.contains("[Steve] You are a level 1 Neutraling"));
		String alex = server.run("join Alex", "as Alex races who");
		assertTrue(alex.contains(FAILED));
		assertTrue(alex.contains("Disabling Races"));
		// The query counts the other sessions of user races, leaving out its own, so 0 means both
		// lookups closed their connections.
		try(Connection c = DriverManager.getConnection(URL, "races", "races"); Statement s = c.createStatement();
				ResultSet open = s.executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'races' AND ID <> CONNECTION_ID()")) {
			open.next();
			assertEquals("both lookups closed their connections", 0, open.getInt(1));
		}
		server.stop();

		// With a wrong password the failure shows as soon as a player joins.
		TestServer.prepare("Neutraling", "useDatabase=true", "DatabaseURL=" + URL, "DatabaseUser=races", "DatabasePassword=wrong");
		server = new TestServer(false);
		assertTrue(server.run("join Steve").contains(FAILED));
		server.stop();

		// The same wrong password raises no failure here, because the database is switched off.
		TestServer.prepare("Neutraling", "useDatabase=false", "DatabaseURL=" + URL, "DatabaseUser=races", "DatabasePassword=wrong");
		server = new TestServer(false);
		assertFalse(server.run("join Steve").contains(FAILED));
		server.stop();
	}
}
