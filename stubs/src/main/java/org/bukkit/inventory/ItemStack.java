// Stand-in for the Bukkit API: an item. Its meta is handed out as a copy, so that a change reaches
// the item only through setItemMeta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;

public class ItemStack
{
	private final Material type;
	private FireworkMeta meta;
	
	public ItemStack(Material type)
	{
		this.type = type;
		
		if ( type == Material.FIREWORK )
		{
			meta = new FireworkMeta();
		}
	}
	
	public Material getType()
	{
		return type;
	}
	
	/**
	 * A copy of the item's meta, or null for an item without one, such as AIR.
	 */
	public FireworkMeta getItemMeta()
	{
		return meta == null ? null : new FireworkMeta(meta);
	}
	
	/**
	 * Unlike Bukkit's, this returns nothing and never refuses meta that doesn't suit the material.
	 */
	public void setItemMeta(FireworkMeta meta)
	{
		this.meta = new FireworkMeta(meta);
	}
}
