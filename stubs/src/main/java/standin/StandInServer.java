// Stand-in for the game server: loads one plug-in from its plugin.yml, enables it and hands typed
// lines to its commands. A line that starts with "/" is typed by the player, any other line at the
// console. Usage: java -jar <this jar> [--not-op] [--permission <node>]... [--empty-hand] <plug-in jar>
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer
{
	private final JavaPlugin plugin;
	// Each command's name and aliases, lower-cased, lead to the command's name.
	private final Map<String, String> names = new HashMap<String, String>();
	private final Map<String, String> usages = new HashMap<String, String>();
	
	/**
	 * Reads plugin.yml through the loader, creates its main class, describes it and enables it.
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(ClassLoader loader) throws Exception
	{
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		// A missing key becomes the text "null", where Bukkit gives null; only author is read, not
		// Bukkit's authors list.
		plugin.initialize(new PluginDescriptionFile(String.valueOf(yml.get("name")), String.valueOf(yml.get("version")), Collections.singletonList(String.valueOf(yml.get("author"))), String.valueOf(yml.get("website"))));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		
		for ( Map.Entry<String, Map<String, Object>> command : commands.entrySet() )
		{
			names.put(command.getKey().toLowerCase(), command.getKey());
			usages.put(command.getKey(), (String) command.getValue().get("usage"));
			
			// Each command must list aliases here, or this loop throws; Bukkit also accepts none
			// or a single string.
			for ( String alias : (List<String>) command.getValue().get("aliases") )
			{
				names.put(alias.toLowerCase(), command.getKey());
			}
		}
		
		plugin.onEnable();
	}
	
	/**
	 * Runs a typed line, without its "/", as the sender's command.
	 */
	public void dispatch(CommandSender sender, String line)
	{
		String[] words = line.split(" ");
		String name = names.get(words[0].toLowerCase());
		
		if ( name == null )
		{
			sender.sendMessage("Unknown command \"" + words[0] + "\".");
		}
		else if ( !plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)) )
		{
			// Sends the usage as one message and fails when plugin.yml gives none; Bukkit splits
			// it at line breaks and sends nothing for an empty usage.
			sender.sendMessage(usages.get(name).replace("<command>", words[0]));
		}
	}
	
	public void disable()
	{
		plugin.onDisable();
	}
	
	public static void main(String[] argv) throws Exception
	{
		boolean op = true;
		boolean holding = true;
		List<String> permissions = new ArrayList<String>();
		String jar = null;
		
		for ( int i = 0; i < argv.length; i++ )
		{
			if ( argv[i].equals("--not-op") )
			{
				op = false;
			}
			else if ( argv[i].equals("--permission") )
			{
				permissions.add(argv[++i]);
			}
			else if ( argv[i].equals("--empty-hand") )
			{
				holding = false;
			}
			else
			{
				jar = argv[i];
			}
		}
		
		StandInServer server = new StandInServer(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, StandInServer.class.getClassLoader()));
		StandInPlayer player = new StandInPlayer(op, permissions, new ItemStack(holding ? Material.FIREWORK : Material.AIR));
		StandInSender console = new StandInSender(true, new ArrayList<String>());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		for ( String line = in.readLine(); line != null; line = in.readLine() )
		{
			System.out.println("> " + line);
			StandInSender sender = line.startsWith("/") ? player : console;
			server.dispatch(sender, line.startsWith("/") ? line.substring(1) : line);
			
			// Chat codes are stripped from everything printed.
			for ( String message : sender.messages )
			{
				System.out.println(message.replaceAll("\u00a7.", ""));
			}
			
			sender.messages.clear();
			
			if ( sender == player )
			{
				System.out.println(describe(player.getItemInHand()));
			}
		}
		
		server.disable();
	}
	
	private static String describe(ItemStack item)
	{
		StringBuilder sb = new StringBuilder("  holding " + item.getType());
		
		if ( item.getType() == Material.FIREWORK )
		{
			FireworkMeta fm = item.getItemMeta();
			sb.append(", power " + fm.getPower());
			
			for ( FireworkEffect effect : fm.getEffects() )
			{
				sb.append("\n  effect " + effect.getType() + ", colors " + effect.getColors() + ", fades " + effect.getFadeColors() + ", flicker " + effect.hasFlicker() + ", trail " + effect.hasTrail());
			}
		}
		
		return sb.toString();
	}
}
