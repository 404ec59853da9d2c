// Stand-in for the Bukkit API: the chat colours and styles that the plug-in uses.
package org.bukkit;

public enum ChatColor
{
	DARK_BLUE('1'), GOLD('6'), GRAY('7'), RED('c'), UNDERLINE('n');
	
	private final char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	/**
	 * The chat code that styles the text after it.
	 */
	public String toString()
	{
		return "\u00a7" + code;
	}
}
