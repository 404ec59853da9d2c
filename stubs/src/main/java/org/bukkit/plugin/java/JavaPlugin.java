// Stand-in for the Bukkit API: the base class of a plug-in, which the server describes and enables.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
	private PluginDescriptionFile description;
	
	/**
	 * Called by the server once, before onEnable.
	 */
	public final void initialize(PluginDescriptionFile description)
	{
		this.description = description;
	}
	
	public final PluginDescriptionFile getDescription()
	{
		return description;
	}
	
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
}
