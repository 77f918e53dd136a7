// Stands in for a Minecraft server: loads plug-ins and plays the server's part, driven one line at a time.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

	private static final List<String> PLAYER_LINES = Arrays.asList("quit", "op", "as", "give", "click", "kill", "respawn", "tp", "perm", "prefix");

	private final Server server = new Server();
	private final PluginManager pm = server.getPluginManager();
	private final World world = server.getWorlds().get(0);
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String msg) {
			System.out.println(ChatColor.stripColor(msg));
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public ConsoleServer(boolean vault) {
		Bukkit.setServer(server);
		if (vault) {
			Map<String, Object> yml = new LinkedHashMap<String, Object>();
			yml.put("name", "Vault");
			yml.put("main", "none");
			yml.put("version", "1.0");
			JavaPlugin v = new JavaPlugin() {
			};
			v.init(server, new PluginDescriptionFile(yml));
			pm.addPlugin(v);
			server.getServicesManager().register(Permission.class, new Permission(v), v);
			server.getServicesManager().register(Chat.class, new Chat(), v);
			pm.enablePlugin(v);
		}
		try {
			Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("plugin.yml");
			while (urls.hasMoreElements()) {
				load(urls.nextElement());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Plug-ins are enabled in the order their plugin.yml files were found, with no sorting by
		// declared dependencies as Bukkit does.
		for (JavaPlugin p : pm.getPlugins()) {
			pm.enablePlugin(p);
		}
	}

	private void load(URL url) {
		try (InputStream in = url.openStream()) {
			PluginDescriptionFile d = new PluginDescriptionFile((Map<?, ?>) new Yaml().load(in));
			// Every plug-in is loaded through the one system class loader, whereas Bukkit gives
			// each plug-in its own class loader.
			JavaPlugin p = Class.forName(d.getMain(), true, ClassLoader.getSystemClassLoader()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
			p.init(server, d);
			pm.addPlugin(p);
		} catch (Exception e) {
			System.out.println("Could not load " + url + ": " + e);
		}
	}

	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty()) {
			return;
		}
		try {
			if (w[0].equals("join")) {
				Player p = new Player(w[1], new Location(world, 0, 64, 0));
				// The login result is not checked, so a plug-in cannot refuse the player, and no
				// PlayerJoinEvent follows, unlike on Bukkit.
				pm.callEvent(new PlayerLoginEvent(p));
				server.addPlayer(p);
				System.out.println(w[1] + " joined the game");
			} else if (w[0].equals("block")) {
				world.getBlockAt(i(w[1]), i(w[2]), i(w[3])).setTypeId(i(w[4]));
			} else if (w[0].equals("wait")) {
				server.getScheduler().runTicks(Long.parseLong(w[1]));
			} else if (!PLAYER_LINES.contains(w[0])) {
				pm.dispatchCommand(console, line);
			} else if (server.getPlayer(w[1]) == null) {
				System.out.println("No player " + w[1] + " is online");
			} else {
				playerLine(server.getPlayer(w[1]), w, line);
			}
		} catch (Exception e) {
			System.out.println("Error: " + e);
		}
	}

	private void playerLine(Player p, String[] w, String line) {
		if (w[0].equals("quit")) {
			pm.callEvent(new PlayerQuitEvent(p));
			server.removePlayer(p);
			System.out.println(p.getName() + " left the game");
		} else if (w[0].equals("op")) {
			p.setOp(true);
		} else if (w[0].equals("as")) {
			pm.dispatchCommand(p, line.trim().split("\\s+", 3)[2]);
		} else if (w[0].equals("give")) {
			p.getInventory().addItem(new ItemStack(i(w[2]), i(w[3])));
		} else if (w[0].equals("click")) {
			pm.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(i(w[2]), i(w[3]), i(w[4]))));
		} else if (w[0].equals("kill")) {
			LivingEntity victim = server.getPlayer(w[2]);
			if (victim == null) {
				victim = new LivingEntity(EntityType.valueOf(w[2].toUpperCase(Locale.ROOT)), p.getLocation());
			}
			victim.setLastDamageCause(new EntityDamageByEntityEvent(p, victim));
			victim.setKiller(p);
			// A slain player gets a plain EntityDeathEvent here, where Bukkit fires a
			// PlayerDeathEvent.
			pm.callEvent(new EntityDeathEvent(victim));
		} else if (w[0].equals("respawn")) {
			pm.callEvent(new PlayerRespawnEvent(p));
		} else if (w[0].equals("tp")) {
			p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
		} else if (w[0].equals("perm")) {
			System.out.println(p.getName() + " has " + w[2] + ": " + p.hasPermission(w[2]));
		} else {
			RegisteredServiceProvider<Chat> chat = server.getServicesManager().getRegistration(Chat.class);
			World in = w.length > 2 ? server.getWorld(w[2]) : p.getWorld();
			System.out.println(chat == null ? "Vault is not loaded" : p.getName() + "'s prefix: " + ChatColor.stripColor(chat.getProvider().getPlayerPrefix(in, p.getName())));
		}
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	public void stop() {
		List<JavaPlugin> plugins = new ArrayList<JavaPlugin>(pm.getPlugins());
		Collections.reverse(plugins);
		for (JavaPlugin p : plugins) {
			pm.disablePlugin(p);
		}
	}

	public static void main(String[] args) throws IOException {
		ConsoleServer s = new ConsoleServer(Arrays.asList(args).contains("--vault"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			s.run(line);
		}
		s.stop();
	}
}
