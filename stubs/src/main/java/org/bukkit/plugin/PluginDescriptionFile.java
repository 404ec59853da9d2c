// Stand-in for the Bukkit API: the parts of a plug-in's plugin.yml that the plug-in reads.
package org.bukkit.plugin;

import java.util.List;

public class PluginDescriptionFile
{
	private final String name;
	private final String version;
	private final List<String> authors;
	private final String website;
	
	/**
	 * Bukkit parses plugin.yml itself; here the caller passes in the parsed values.
	 */
	public PluginDescriptionFile(String name, String version, List<String> authors, String website)
	{
		this.name = name;
		this.version = version;
		this.authors = authors;
		this.website = website;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getVersion()
	{
		return version;
	}
	
	public List<String> getAuthors()
	{
		return authors;
	}
	
	public String getWebsite()
	{
		return website;
	}
}
