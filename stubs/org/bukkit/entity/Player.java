// Stand-in for the Bukkit API, which no registry here serves
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	private Location location;

	public Player(String name, boolean op, Location location)
	{
		super(name, op);
		this.location = location;
	}

	public Location getLocation()
	{
		return location;
	}

	public boolean teleport(Location location)
	{
		this.location = location;
		return true;
	}

	// a real server's players are equal across logins by their id
	public boolean equals(Object other)
	{
		return other instanceof Player && ((Player) other).getName().equals(getName());
	}

	public int hashCode()
	{
		return getName().hashCode();
	}
}
