// Stand-in for the Bukkit API: the item materials that the plug-in and the stand-in server use.
package org.bukkit;

public enum Material
{
	AIR, FIREWORK
}
