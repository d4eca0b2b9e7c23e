// Stand-in for the Bukkit API, which no registry here serves
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only three colours exist in this stub.
	 */
	GOLD('6'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "\u00a7" + code;
	}
}
