// Stand-in for the Bukkit API: a player, who holds an item in the hand.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender
{
	ItemStack getItemInHand();
}
