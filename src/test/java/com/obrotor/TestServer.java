package com.obrotor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.ConsoleServer;

/**
 * Runs the stand-in server with the plug-in in the tests' working folder and returns what it
 * prints.
 */
public class TestServer {

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ConsoleServer server;

	/**
	 * Starts on the files of the folder as they are.
	 */
	public TestServer(boolean vault) {
		System.setOut(new PrintStream(out, true));
		server = new ConsoleServer(vault);
	}

	/**
	 * Empties plugins/, then writes the races named (Neutraling from the plug-in, the others from
	 * the test resources) and settings.cfg with the given lines.
	 */
	public static void prepare(String races, String... settings) throws IOException {
		Path plugins = Paths.get("plugins");
		if(Files.exists(plugins)) {
			try(Stream<Path> all = Files.walk(plugins)) {
				all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(Paths.get("plugins/Races/Custom"));
		for(String race : races.split(" ")) {
			try(InputStream in = TestServer.class.getResourceAsStream("/" + race + ".xml")) {
				Files.copy(in, Paths.get("plugins/Races/Custom/" + race + ".xml"));
			}
		}
		write("plugins/Races/settings.cfg", "sendAnonStats=false\n" + String.join("\n", settings));
	}

	public static void write(String path, String text) throws IOException {
		Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
	}

	public static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/**
	 * Runs the console lines and returns what they printed.
	 */
	public String run(String... lines) {
		int from = out.size();
		for(String line : lines) {
			server.run(line);
		}
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	/**
	 * Stops the server and returns all it printed since its start, which it also passes on to the
	 * test's log.
	 */
	public String stop() {
		server.stop();
		System.setOut(console);
		String all = new String(out.toByteArray(), StandardCharsets.UTF_8);
		console.print(all);
		return all;
	}
}
