// Stand-in for the game server: a command sender that keeps the messages sent to it. On its own it
// is the console; StandInPlayer adds the held item.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class StandInSender implements CommandSender
{
	public final List<String> messages = new ArrayList<String>();
	private final boolean op;
	private final List<String> permissions;
	
	public StandInSender(boolean op, List<String> permissions)
	{
		this.op = op;
		this.permissions = permissions;
	}
	
	public void sendMessage(String message)
	{
		messages.add(message);
	}
	
	public boolean isOp()
	{
		return op;
	}
	
	public boolean hasPermission(String node)
	{
		// Ignores op; Bukkit grants ops every permission whose default is op.
		return permissions.contains(node);
	}
}
