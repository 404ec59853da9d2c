// Stand-in for the Bukkit API: a command that a plug-in registered in its plugin.yml.
package org.bukkit.command;

public class Command
{
	private final String name;
	
	public Command(String name)
	{
		this.name = name;
	}
	
	/**
	 * The command's own name, whatever alias was typed.
	 */
	public String getLabel()
	{
		return name;
	}
}
