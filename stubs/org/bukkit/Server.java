// Stand-in for a Minecraft server, which no registry here serves; its input: see README.md
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface the server software implements, this is a class that
 * reads plugin.yml and runs text command lines.
 */
public class Server
{
	public final File dataFolder;
	public final Map<?, ?> permissions;
	public final CommandSender console = new CommandSender("console", true);
	private final Map<?, ?> commands;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;

	public Server(File folder) throws ReflectiveOperationException
	{
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		dataFolder = new File(folder, "plugins/" + description.get("name"));
		permissions = (Map<?, ?>) description.get("permissions");
		commands = (Map<?, ?>) description.get("commands");
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public Player getPlayer(String name)
	{
		// Only exact names match here, while a Bukkit server also finds an online player whose
		// name starts with the given text.
		return players.get(name);
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public void run(String line) throws ReflectiveOperationException
	{
		String[] words = line.trim().split(" +");
		Player player = players.get(words.length > 1 ? words[1] : "");
		if (words[0].equals("join"))
			players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(new World("world"), 0, 64, 0)));
		else if (words[0].equals("move"))
			player.teleport(new Location(new World(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
		else if (words[0].equals("where"))
			System.out.println(player.getName() + " is at " + player.getLocation());
		else if (words[0].equals("quit"))
			pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
		else if (words[0].equals("stop"))
			plugin.onDisable();
		else
		{
			CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
			Map<?, ?> command = (Map<?, ?>) commands.get(words[1]);
			if (command == null)
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			else if (!plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length)))
				sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[1]));
		}
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; )
		{
			try
			{
				server.run(line);
			} catch (RuntimeException e)
			{
				System.out.println("Cannot run: " + line);
			}
			if (line.trim().equals("stop"))
				return;
		}
	}
}
