/*
 * Drives the jump plug-in through the stub Server with text lines such as "join bob op" or "alice
 * jump save", then checks a player's location or the last message a sender received. Before each
 * test, load() builds a new Server over a fresh temporary folder, with alice joining as a normal
 * player and bob as an operator.
 */
package com.gmail.vinni.vinni.vin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class jumpTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;

	@Before
	public void load() throws Exception
	{
		server = new Server(folder.getRoot());
		run("join alice", "join bob op");
	}

	void run(String... lines) throws Exception
	{
		for (String line : lines)
			server.run(line);
	}

	String told(String sender)
	{
		// The console's messages sit on Server.console, and a name that never joined gives null
		// from getPlayer and so a NullPointerException here.
		List<String> messages = (sender.equals("console") ? server.console : server.getPlayer(sender)).messages;
		return messages.get(messages.size() - 1);
	}

	String where(String player)
	{
		return server.getPlayer(player).getLocation().toString();
	}

	@Test
	public void loadWritesConfig()
	{
		assertTrue(new File(folder.getRoot(), "plugins/jump/config.yml").exists());
	}

	@Test
	public void saveAndBack() throws Exception
	{
		String first = where("alice");
		// The first save holds the spawn point and the second holds (10, 64, 5); the short forms
		// jp s and j back must reach the same commands.
		run("alice jump save", "move alice world 10 64 5", "alice jp s");
		String second = where("alice");
		run("move alice nether 1 2 3", "alice j back");
		assertEquals(second, where("alice"));
		// back 2 counts from the newest save, so it returns to the spawn position saved first.
		run("alice jump back 2");
		assertEquals(first, where("alice"));
		run("alice jump back 3");
		assertEquals(ChatColor.RED + "You haven't saved that much jet", told("alice"));
		run("console jump save");
		assertEquals("[JUMP] This command can only be run by a player.", told("console"));
	}

	@Test
	public void getpos() throws Exception
	{
		// 10.4 must give x:10 and -3.6 must give z:-4, so negative coordinates are not truncated
		// toward zero, which would give -3.
		run("move alice world 10.4 64 -3.6", "alice jump save", "alice jump getpos");
		assertEquals(ChatColor.GREEN + "Your last saved position: x:10 y:64 z:-4", told("alice"));
		run("bob jump getpos alice");
		assertEquals(ChatColor.GREEN + "[JUMP] Last saved position of alice: x:10 y:64 z:-4", told("bob"));
		run("bob jump getpos carol");
		assertEquals(ChatColor.RED + "[JUMP] This player does not exist", told("bob"));
	}

	@Test
	public void savelength() throws Exception
	{
		run("alice jump save", "alice jump save", "alice jump savelength");
		assertEquals(ChatColor.GREEN + "You saved 2 times", told("alice"));
	}

	@Test
	public void enable() throws Exception
	{
		run("alice jump enable false");
		assertEquals("You dont have the permission to use this command", told("alice"));
		run("bob jump enable maybe");
		// An argument other than true or false makes onCommand fail, so the server answers with
		// the usage text from plugin.yml.
		assertTrue(told("bob").startsWith("/jump save|s"));
		run("bob jump enable false", "alice jump save");
		assertEquals(ChatColor.RED + "Jump commands are disabled", told("alice"));
		run("bob jump save");
		assertEquals(ChatColor.GREEN + "Saved your position", told("bob"));
	}

	@Test
	public void disabledWorld() throws Exception
	{
		// saveDefaultConfig keeps an existing file, so this overwrite survives the second load(),
		// whose new plug-in reads the nether entry.
		Files.write(new File(folder.getRoot(), "plugins/jump/config.yml").toPath(), "enabled: true\ndWorlds: [nether]\n".getBytes());
		load();
		run("move alice nether 0 0 0", "alice jump save");
		assertEquals(ChatColor.RED + "Jump commands are disabled", told("alice"));
	}

	@Test
	public void quitForgetsSaves() throws Exception
	{
		// Only alice's quit event fires, so her saves are dropped while bob's remain.
		run("alice jump save", "bob jump save", "quit alice", "join alice", "alice jump getpos", "bob jump getpos");
		assertEquals(ChatColor.RED + "You haven't saved jet", told("alice"));
		assertTrue(told("bob").startsWith(ChatColor.GREEN + "Your last saved position"));
	}
}
