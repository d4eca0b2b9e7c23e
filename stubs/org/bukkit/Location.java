// Stand-in for the Bukkit API, which no registry here serves
package org.bukkit;

public class Location
{
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public String toString()
	{
		// Pitch and yaw are always 0.0, since this stub keeps no rotation.
		return "Location{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=0.0,yaw=0.0}";
	}
}
