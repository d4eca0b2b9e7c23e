// Stand-in for the Bukkit API, which no registry here serves
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;

public class CommandSender
{
	private final String name;
	private final boolean op;
	public final List<String> messages = new ArrayList<String>();

	public CommandSender(String name, boolean op)
	{
		this.name = name;
		this.op = op;
	}

	public String getName()
	{
		return name;
	}

	public void sendMessage(String message)
	{
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	// follows the permission's default in plugin.yml: true for everyone, op for operators only
	public boolean hasPermission(String permission)
	{
		Map<?, ?> node = (Map<?, ?>) Bukkit.getServer().permissions.get(permission);
		String value = node == null ? "op" : String.valueOf(node.get("default"));
		// 'not op' grants no one here, whereas Bukkit grants it to non-operators.
		return value.equals("true") || op && value.equals("op");
	}
}
