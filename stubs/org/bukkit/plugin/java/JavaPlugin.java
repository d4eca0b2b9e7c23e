// Stand-in for the Bukkit API, which no registry here serves
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	private final Server server = Bukkit.getServer();
	private final File configFile = new File(server.dataFolder, "config.yml");
	private FileConfiguration config;

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public Server getServer()
	{
		return server;
	}

	public Logger getLogger()
	{
		return Logger.getLogger(getClass().getSimpleName());
	}

	// copies the plug-in's config.yml into its data folder unless it is there
	public void saveDefaultConfig()
	{
		if (configFile.exists())
			return;
		try (InputStream in = getClass().getResourceAsStream("/config.yml"))
		{
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig()
	{
		// A missing or unreadable file throws here, while Bukkit gives an empty config with the
		// jar's config.yml as its defaults.
		if (config == null)
		{
			try (InputStream in = Files.newInputStream(configFile.toPath()))
			{
				config = new FileConfiguration(new Yaml().load(in));
			} catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
