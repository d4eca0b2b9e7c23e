// Stand-in for the Bukkit API, which no registry here serves
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public class FileConfiguration
{
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values)
	{
		this.values = values;
	}

	public void set(String path, Object value)
	{
		values.put(path, value);
	}

	public String getString(String path)
	{
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public List<?> getList(String path)
	{
		// Non-list values throw ClassCastException here, while Bukkit returns null.
		return (List<?>) values.get(path);
	}
}
