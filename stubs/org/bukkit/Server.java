// stand-in of a Minecraft server that speaks the Bukkit API, and the start: it loads the plug-in that
// plugin.yml names, then reads lines from standard input ("join NAME", "op NAME", "quit NAME" and
// "NAME TEXT" for what a player types) and disables the plug-in at the end of input
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Object> yml;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();

	@SuppressWarnings("unchecked")
	private Server() {
		yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		for (Map.Entry<String, Map<String, Object>> e : declared.entrySet()) {
			PluginCommand command = new PluginCommand((String) e.getValue().get("usage"));
			commands.put(e.getKey().toLowerCase(), command);
			List<String> aliases = (List<String>) e.getValue().get("aliases");
			if (aliases != null) for (String alias : aliases) commands.put(alias.toLowerCase(), command);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) server.yml.get("main")).newInstance();
		server.pluginManager.enablePlugin(plugin);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) server.type(line.split(" ", 2));
		server.pluginManager.disablePlugin(plugin);
	}

	private void type(String[] words) throws Exception {
		if (words.length < 2) return;
		String who = words[0].equals("op") ? words[1] : words[0];
		Player player = getPlayer(who);
		if (words[0].equals("join")) players.put(words[1].toLowerCase(), new Player(words[1]));
		else if (words[0].equals("quit")) players.remove(words[1].toLowerCase());
		else if (player == null) System.out.println(who + " is not online");
		else if (words[0].equals("op")) player.setOp(true);
		else if (words[1].startsWith("/")) command(player, words[1].substring(1).split(" "));
		else chat(player, words[1]);
	}

	private void command(Player player, String[] words) {
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) player.sendMessage("Unknown command: /" + words[0]);
		else command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// the plug-in's listeners hear the chat first; unless they cancel it, everyone online sees it
	private void chat(Player player, String message) throws Exception {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		// Called in order on the reading thread; in Bukkit this event usually fires
		// asynchronously, off the main thread.
		pluginManager.callEvent(event);
		if (event.isCancelled()) return;
		// Goes to every online player; Bukkit sends it to the event's recipient set, which this
		// stub's event lacks.
		for (Player p : players.values()) p.sendMessage("<" + player.getName() + "> " + message);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public PluginDescriptionFile getDescription() {
		return new PluginDescriptionFile(String.valueOf(yml.get("version")));
	}

	// the default that plugin.yml gives a permission; ops only for one that it does not name
	public String getPermissionDefault(String permission) {
		Map<?, ?> declared = (Map<?, ?>) ((Map<?, ?>) yml.get("permissions")).get(permission);
		return declared == null ? "op" : String.valueOf(declared.get("default"));
	}
}
