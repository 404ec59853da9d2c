// Stand-in for the game server: the one player, holding one item.
package standin;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer extends StandInSender implements Player
{
	private final ItemStack item;
	
	public StandInPlayer(boolean op, List<String> permissions, ItemStack item)
	{
		super(op, permissions);
		this.item = item;
	}
	
	public ItemStack getItemInHand()
	{
		return item;
	}
}
