/*
 * Handles one chat command through which a player reads help text and edits the held firework
 * rocket by adding effects, removing them, or setting flight duration. onCommand first caps any
 * "-r:<n>" random-color count via limitRandomColorAmounts. It then branches on the word count from
 * zero to six, checks op status or a permission node, validates any text arguments, and only then
 * fetches the held item. Each edit builds a FireworkEffect, adds it to the item's FireworkMeta and
 * writes that meta back with setItemMeta. Four helpers map type and color words, or random draws,
 * to Bukkit values, and the prefix set in onEnable begins every reply.
 */
package me.Daldeza.CreativeFireworks;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit loads this JavaPlugin subclass and calls onCommand for each use of the command. Besides a
 * shared logger, its only fields are two message strings, so each invocation works only on its own
 * arguments and on whatever item the player holds at that moment. Nothing is remembered between
 * commands.
 */
public class CreativeFireworks extends JavaPlugin
{
	public static final Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Holds the gold bracketed plugin name, then a gray color code and a space. It is assigned in
	 * onEnable and prepended to every reply, so it stays null until onEnable has run.
	 */
	public String prefix;
	/**
	 * Sent as the whole reply whenever the op and permission test fails. It is the prefix followed
	 * by a red color code, so it can only be built after prefix exists.
	 */
	public String permission;
	
	/**
	 * Adds nothing to JavaPlugin's own disable step, because the plugin holds nothing that would
	 * need releasing when the server unloads it.
	 */
	public void onDisable()
	{
		super.onDisable();
	}
	
	/**
	 * Builds the two reply strings once at startup, from the plugin's descriptor, before any
	 * command can arrive.
	 */
	public void onEnable()
	{
		// getDescription() reads the plugin's descriptor, so the bracket shows the declared name:
		// a name of Foo gives a gold "[Foo]" followed by gray text. ChatColor constants become
		// color codes when they are concatenated into a string.
		prefix = ChatColor.GOLD + "[" + this.getDescription().getName() + "]" + ChatColor.GRAY + " ";
		// Order matters here: this line copies prefix as it stands at this moment, so prefix must
		// be assigned on the line above first.
		permission = prefix + ChatColor.RED;
		super.onEnable();
	}
	
	/**
	 * Returns false only when the sender is not a player, when the command's label differs, or
	 * when no branch matches the words given, such as "/cf foo" or "/cf add ball". Bukkit then
	 * sends the usage text from the plugin descriptor, if one is defined. Every recognised form
	 * replies to the player itself and returns true, and that includes refusals and validation
	 * errors.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Console and command-block senders skip the whole tree and get false, because every reply
		// and every item edit below goes through the Player object.
		if ( sender instanceof Player )
		{
			Player player = (Player) sender;
			
			// Tests the Command object's label rather than the label parameter, which carries
			// whatever alias the player typed. The match ignores case.
			if ( command.getLabel().equalsIgnoreCase("creativefireworks") )
			{
				// Must run before any branch reads args[2] or args[5]. It rewrites an oversized
				// "-r:<n>" count to 17 inside the shared array, so each later Integer.parseInt
				// sees a value of at most 17 and each distinct-color loop can finish. Example:
				// "/cf add ball -r:40" reaches the parser as "-r:40" rewritten to "-r:17".
				limitRandomColorAmounts(args);
				
				// A bare command prints plugin information and is gated by the base node
				// creativeFireworks.
				if ( args.length == 0 )
				{
					// The same gate is repeated in every branch: server operators pass without any
					// node, and other players need the node named in the call. The node differs
					// per subcommand: the base node, help, help.types, help.colors, remove,
					// random, add and set.
					if ( player.isOp() || player.hasPermission("creativeFireworks") )
					{
						player.sendMessage(prefix + ChatColor.UNDERLINE + "Creative Fireworks:");
						player.sendMessage(prefix + "Version: " + this.getDescription().getVersion());
						// Reads the first declared author, so the descriptor's author list must
						// hold at least one entry for get(0) to return.
						player.sendMessage(prefix + "Author: " + this.getDescription().getAuthors().get(0));
						player.sendMessage(prefix + "Website: " + ChatColor.DARK_BLUE + this.getDescription().getWebsite());
						player.sendMessage(prefix + "Type \"/cf help\" for help!");
						return true;
					}
					else
					{
						// The refusal is the prefix and a red color code with no further text. The
						// same string closes every refused branch below.
						player.sendMessage(permission);
						return true;
					}
				}
				else if ( args.length == 1 )
				{
					// With a single word only "help" is handled. Any other single word leaves the
					// chain and ends in return false.
					if ( args[0].equalsIgnoreCase("help") )
					{
						// The help listing has its own node, help, separate from the base node
						// used by the bare command.
						if ( player.isOp() || player.hasPermission("creativeFireworks.help") )
						{
							player.sendMessage(prefix + ChatColor.UNDERLINE + "Help:");
							player.sendMessage(prefix + "/cf help types");
							player.sendMessage(prefix + "/cf help colors");
							player.sendMessage(prefix + "/cf add <type> <colors>");
							// The long add form maps its words to args[1] through args[5]. The
							// parser also accepts four- and five-word adds that stop after
							// <flicker> or <trail>. It accepts "-r" for the type; "-r", "-r:<n>"
							// or "-a" for colors and fadecolors; and "-r" for either flag. It also
							// accepts "remove -a". None of these variants is spelled out in this
							// list.
							player.sendMessage(prefix + "/cf add <type> <colors> <flicker> <trail> <fadecolors>");
							player.sendMessage(prefix + "/cf add random");
							player.sendMessage(prefix + "/cf remove <type>");
							player.sendMessage(prefix + "/cf set duration <duration>");
							return true;
						}
						else
						{
							player.sendMessage(permission);
							return true;
						}
					}
				}
				else if ( args.length == 2 )
				{
					// The two-word forms are "help types", "help colors", "remove <type>" or
					// "remove -a", and "add random". Any other pair, including "help foo" or "add
					// ball", falls out of this block and returns false.
					if ( args[0].equalsIgnoreCase("help") )
					{
						// Each help page checks its own deeper node, help.types or help.colors,
						// after the word has matched.
						if ( args[1].equalsIgnoreCase("types") )
						{
							if ( player.isOp() || player.hasPermission("creativeFireworks.help.types") )
							{
								player.sendMessage(prefix + ChatColor.UNDERLINE + "Available types:");
								// These five words are exactly the strings getFireworkEffectType
								// accepts, listed in the order it tests them.
								player.sendMessage(prefix + "ball");
								player.sendMessage(prefix + "largeball");
								player.sendMessage(prefix + "burst");
								player.sendMessage(prefix + "creeper");
								player.sendMessage(prefix + "star");
								return true;
							}
							else
							{
								player.sendMessage(permission);
								return true;
							}
						}
						else if ( args[1].equalsIgnoreCase("colors") )
						{
							// Like the types page, this page answers with a refusal only after the
							// word "colors" has matched. An unknown help page never reaches a
							// permission test.
							if ( player.isOp() || player.hasPermission("creativeFireworks.help.colors") )
							{
								player.sendMessage(prefix + ChatColor.UNDERLINE + "Available colors:");
								// The list holds seventeen names, the same set and order as
								// getColor and getRandomColor, so it can be checked against both
								// helpers whenever a color is added there.
								player.sendMessage(prefix + "aqua");
								player.sendMessage(prefix + "black");
								player.sendMessage(prefix + "blue");
								player.sendMessage(prefix + "fuchsia");
								player.sendMessage(prefix + "gray");
								player.sendMessage(prefix + "green");
								player.sendMessage(prefix + "lime");
								player.sendMessage(prefix + "maroon");
								player.sendMessage(prefix + "navy");
								player.sendMessage(prefix + "olive");
								player.sendMessage(prefix + "orange");
								player.sendMessage(prefix + "purple");
								player.sendMessage(prefix + "red");
								player.sendMessage(prefix + "silver");
								player.sendMessage(prefix + "teal");
								player.sendMessage(prefix + "white");
								player.sendMessage(prefix + "yellow");
								return true;
							}
							else
							{
								player.sendMessage(permission);
								return true;
							}
						}
					}
					else if ( args[0].equalsIgnoreCase("remove") )
					{
						// Removal needs the remove node. The "-a" word is tested before any type
						// lookup, so it is never treated as a type name.
						if ( player.isOp() || player.hasPermission("creativeFireworks.remove") )
						{
							// The comparison ignores case, so "-A" clears everything too.
							if ( args[1].equalsIgnoreCase("-a") )
							{
								// The item is fetched only after the permission and argument
								// checks. An empty hand, or any material other than a firework
								// rocket, gets the hold-a-rocket reply.
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									// The material test above makes this a firework item, which is
									// what lets the cast to FireworkMeta apply.
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									
									// A rocket without effects is reported instead of being
									// rewritten, so the meta is only written back when something
									// actually changes.
									if ( fm.hasEffects() )
									{
										fm.clearEffects();
										// Bukkit hands out item meta as a copy. The cleared effect
										// list reaches the held stack only through this
										// setItemMeta call; without it the rocket would keep its
										// effects while the player was told they were removed.
										item.setItemMeta(fm);
										player.sendMessage(prefix + "All effects were removed!");
										return true;
									}
									else
									{
										// This reply is shared with the single-type removal below,
										// which sends the same text for an effectless rocket.
										player.sendMessage(prefix + ChatColor.RED + "Your firework rocket has no effects to remove!");
										return true;
									}
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to remove effects!");
									return true;
								}
							}
							else
							{
								// Any other second word is taken as a type name. Unknown names are
								// rejected before the item is fetched: "/cf remove ring" answers
								// with Invalid type "ring", lowercased.
								String strType = args[1];
								
								// Validating first means the per-effect comparison below can never
								// compare against null.
								if ( getFireworkEffectType(strType) == null )
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid type \"" + strType.toLowerCase() + "\"!");
									return true;
								}
								
								// Type validation comes before the held-item check, so a bad type
								// is reported even to a player holding nothing.
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									
									if ( fm.hasEffects() )
									{
										// Removes at most one effect, the first whose type
										// matches. Trace with effects [BALL, STAR, BALL] and
										// "remove ball": at i=0 the type matches, index 0 is
										// removed and the loop breaks, leaving [STAR, BALL]. A
										// second command removes the other ball.
										for ( int i = 0; i < fm.getEffects().size(); i++ )
										{
											FireworkEffect effect = fm.getEffects().get(i);
											
											// The name already passed the null check above, so
											// this lookup returns a real type; it is simply looked
											// up again on every pass.
											if ( effect.getType() == getFireworkEffectType(strType) )
											{
												// Breaking straight after the removal keeps the
												// shrunken list from being indexed again, so the
												// shift of later elements never skips or repeats
												// one.
												fm.removeEffect(i);
												break;
											}
											
											// This test is only reached when index i did not
											// match, so arriving at the last index means nothing
											// matched. Example: [STAR] with "remove ball" has i=0
											// as its last index, so the not-found reply is sent
											// and the meta is never written. A match on the last
											// index breaks before reaching this test.
											if ( i == fm.getEffects().size() - 1 )
											{
												player.sendMessage(prefix + ChatColor.RED + "Your firework rocket has not the effect \"" + strType.toLowerCase() + "\"!");
												return true;
											}
										}
										
										// Reached only after a break, which means after exactly
										// one removal, because the not-found path returns inside
										// the loop.
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect \"" + strType.toLowerCase() + "\" removed!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Your firework rocket has no effects to remove!");
										return true;
									}
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to remove effects!");
									return true;
								}
							}
						}
						else
						{
							player.sendMessage(permission);
							return true;
						}
					}
					else if ( args[0].equalsIgnoreCase("add") && args[1].equalsIgnoreCase("random") )
					{
						// "add random" is gated by its own random node, not by the add node that
						// the longer add forms use.
						if ( player.isOp() || player.hasPermission("creativeFireworks.random") )
						{
							ItemStack item = player.getItemInHand();
							
							if ( item.getType() == Material.FIREWORK )
							{
								FireworkMeta fm = (FireworkMeta) item.getItemMeta();
								// A fresh builder per command means no settings leak from an
								// earlier effect. Each branch below creates its own builder the
								// same way.
								FireworkEffect.Builder b = FireworkEffect.builder();
								
								// Type, color count, flicker, trail and fade count are each drawn
								// independently. No part of the command text shapes this effect.
								b.with(getRandomFireworkEffectType());
								
								// nextInt(17) yields 0 to 16, so amount is 1 to 17. That gives at
								// least one color and never more than the 17 distinct colors
								// getRandomColor can return, which keeps the loop below finite.
								int amount = new Random().nextInt(17) + 1;
								List<Color> colors = new ArrayList<Color>();
								
								// Uses rejection sampling: a draw that is already in the list is
								// thrown away and redrawn, so the list only holds distinct colors.
								// For all 17 colors the expected number of draws is 17 × (1 + 1/2
								// + … + 1/17), about 58.
								while ( colors.size() < amount )
								{
									Color color = getRandomColor();
									
									// getRandomColor returns shared Color constants, so a repeated
									// draw is the same value and contains finds it.
									if ( !colors.contains(color) )
									{
										colors.add(color);
									}
								}
								
								for ( Color color : colors )
								{
									b.withColor(color);
								}
								
								// Each flag is an even coin flip from its own new Random instance.
								b.flicker(new Random().nextBoolean());
								b.trail(new Random().nextBoolean());
								
								// Fade colors are drawn the same way but independently of the main
								// colors, so one color can appear in both lists. fadeAmount is
								// likewise 1 to 17.
								int fadeAmount = new Random().nextInt(17) + 1;
								List<Color> fadeColors = new ArrayList<Color>();
								
								while ( fadeColors.size() < fadeAmount )
								{
									Color fadeColor = getRandomColor();
									
									if ( !fadeColors.contains(fadeColor) )
									{
										fadeColors.add(fadeColor);
									}
								}
								
								// Fade colors are added in the order they were first drawn.
								for ( Color fadeColor : fadeColors )
								{
									b.withFade(fadeColor);
								}
								
								// build() runs only after the type and colors are set. addEffect
								// appends the new effect, so effects already on the rocket stay in
								// place.
								fm.addEffect(b.build());
								item.setItemMeta(fm);
								player.sendMessage(prefix + "Random effect added!");
								return true;
							}
							else
							{
								player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to remove effects!");
								return true;
							}
						}
						else
						{
							player.sendMessage(permission);
							return true;
						}
					}
				}
				else if ( args.length == 3 )
				{
					// The three-word add is "add <type|-r> <colors>", and here flicker and trail
					// are always off. The colors word takes one of four shapes, tested in this
					// order: "-r" or "-r:<n>", then "-a", then a comma list, then a single name.
					if ( args[0].equalsIgnoreCase("add") )
					{
						if ( player.isOp() || player.hasPermission("creativeFireworks.add") )
						{
							// "-r" in the type slot picks the type at random, ignoring case. That
							// type is drawn immediately, before the colors word is examined; only
							// the named-type path further down validates a type.
							if ( args[1].equalsIgnoreCase("-r") )
							{
								// The type is drawn once and reused by every color shape below, so
								// the same random type applies whichever shape matches.
								FireworkEffect.Type type = getRandomFireworkEffectType();
								
								// startsWith is case-sensitive, unlike the "-a" test. "-r", "-r:5"
								// and even "-rx" land here, while "-R" falls through to the color
								// lookup and is rejected as an invalid color.
								if ( args[2].startsWith("-r") )
								{
									// With a colon, the part after it is the color count. Without
									// one, a single random color is used.
									if ( args[2].contains(":") )
									{
										// String.split drops trailing empty pieces, so "-r:"
										// yields just ["-r"]. "-r:4:9" yields three pieces, and
										// only "4" is read.
										String[] inputs = args[2].split(":");
										
										// The length test is what catches "-r:", where nothing
										// follows the colon.
										if ( inputs.length < 2 || inputs[1] == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Define an amount of colors to be random chosen!");
											return true;
										}
										
										// Only plain digits pass, so "-r:-3", "-r: 5" and "-r::5"
										// get the number reply. Counts above 17 were already
										// rewritten to 17 at the top of onCommand, so parseInt
										// here cannot overflow.
										if ( inputs[1].matches("^[0-9]+$") )
										{
											// Leading zeros parse normally: "-r:017" gives 17, and
											// the capping step leaves it alone because it does not
											// exceed 17.
											int amount = Integer.parseInt(inputs[1]);
											List<Color> colors = new ArrayList<Color>();
											
											// The loop ends because amount is at most 17 and
											// getRandomColor has exactly 17 outcomes. Asking for
											// all 17 takes about 58 draws on average.
											while ( colors.size() < amount )
											{
												Color color = getRandomColor();
												
												if ( !colors.contains(color) )
												{
													colors.add(color);
												}
											}
											
											// The random colors are drawn before the held item is
											// checked. A player holding no rocket gets the
											// hold-a-rocket reply, and the drawn colors are
											// discarded.
											ItemStack item = player.getItemInHand();
											
											if ( item.getType() == Material.FIREWORK )
											{
												// The cast applies only after the material test on
												// the line above.
												FireworkMeta fm = (FireworkMeta) item.getItemMeta();
												FireworkEffect.Builder b = FireworkEffect.builder();
												
												b.with(type);
												
												for ( Color color : colors )
												{
													b.withColor(color);
												}
												
												// The three-word form has no flicker or trail words,
												// so both flags are fixed off.
												b.flicker(false);
												b.trail(false);
												
												fm.addEffect(b.build());
												// As in the remove branches, the edited meta reaches
												// the stack only through setItemMeta.
												item.setItemMeta(fm);
												player.sendMessage(prefix + "Effect added!");
												return true;
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
												return true;
											}
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
											return true;
										}
									}
									else
									{
										// "-r" with no colon, and also "-rx", adds exactly one
										// random color.
										ItemStack item = player.getItemInHand();
										
										if ( item.getType() == Material.FIREWORK )
										{
											FireworkMeta fm = (FireworkMeta) item.getItemMeta();
											FireworkEffect.Builder b = FireworkEffect.builder();
											
											b.with(type);
											// This is one draw from the 17 colors, each about 1 in
											// 17 likely.
											b.withColor(getRandomColor());
											b.flicker(false);
											b.trail(false);
											
											fm.addEffect(b.build());
											item.setItemMeta(fm);
											player.sendMessage(prefix + "Effect added!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
											return true;
										}
									}
								}
								else if ( args[2].equalsIgnoreCase("-a") )
								{
									// "-a" needs no validation, so the held item is the first
									// thing checked here.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(type);
										// "-a" adds all 17 colors in the same order getColor tests
										// names, AQUA through YELLOW.
										b.withColor(Color.AQUA);
										b.withColor(Color.BLACK);
										b.withColor(Color.BLUE);
										b.withColor(Color.FUCHSIA);
										b.withColor(Color.GRAY);
										b.withColor(Color.GREEN);
										b.withColor(Color.LIME);
										b.withColor(Color.MAROON);
										b.withColor(Color.NAVY);
										b.withColor(Color.OLIVE);
										b.withColor(Color.ORANGE);
										b.withColor(Color.PURPLE);
										b.withColor(Color.RED);
										b.withColor(Color.SILVER);
										b.withColor(Color.TEAL);
										b.withColor(Color.WHITE);
										b.withColor(Color.YELLOW);
										b.flicker(false);
										b.trail(false);
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect added!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								
								// Reached only when args[2] was neither "-r..." nor "-a", because
								// both of those branches return on every path.
								if ( args[2].contains(",") )
								{
									// Split drops trailing empty pieces, so "red," becomes
									// ["red"]. A leading or doubled comma leaves an empty piece:
									// "red,,blue" yields "", which getColor rejects with Invalid
									// color "".
									String[] strColors = args[2].split(",");
									
									// Every name is checked before the item is touched, so one bad
									// name rejects the whole list and nothing is added.
									for ( String strColor : strColors )
									{
										if ( getColor(strColor) == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
											return true;
										}
									}
									
									// The rocket is fetched only after all names passed, so a typo
									// never reaches the hold-a-rocket reply.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(type);
										
										for ( String strColor : strColors )
										{
											// The list is passed on as given, with no
											// deduplication here: "red,red" hands RED to the
											// builder twice, whereas the random lists hold only
											// distinct colors.
											b.withColor(getColor(strColor));
										}
										
										b.flicker(false);
										b.trail(false);
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										
										// The confirmation echoes the colors as typed, lowercased
										// and joined by ", ": "Red,BLUE" prints colors "red,
										// blue". The type is printed with type.name(), so a random
										// BALL_LARGE shows as "ball_large", not the "largeball"
										// spelling the command accepts.
										StringBuilder sb = new StringBuilder();
										
										sb.append(prefix + "Effect added with type \"" + type.name().toLowerCase() + "\" and colors \"");
										
										// The separator goes after every piece except the last.
										// For three pieces, indexes 0 and 1 get ", " and index 2
										// gets none.
										for ( int i = 0; i < strColors.length; i++ )
										{
											if ( i == strColors.length - 1 )
											{
												sb.append(strColors[i].toLowerCase());
											}
											else
											{
												sb.append(strColors[i].toLowerCase() + ", ");
											}
										}
										
										sb.append("\"!");
										player.sendMessage(sb.toString());
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								
								// A single color name. Anything else, including "-R" or "random",
								// is reported here as an invalid color.
								String strColor = args[2];
								
								// The check comes before the item fetch, matching the order of the
								// comma-list branch.
								if ( getColor(strColor) == null )
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
									return true;
								}
								
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(type);
									b.withColor(getColor(strColor));
									b.flicker(false);
									b.trail(false);
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									player.sendMessage(prefix + "Effect added!");
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// This is the named-type path for the three-word form. It is reached
							// only when args[1] was not "-r", because that branch returns on every
							// path.
							String strType = args[1];
							
							// Type names are matched ignoring case, so "STAR", "Star" and "star"
							// all pass. "-a" or "random" in the type slot fail here with Invalid
							// type.
							if ( getFireworkEffectType(strType) == null )
							{
								player.sendMessage(prefix + ChatColor.RED + "Invalid type \"" + strType.toLowerCase() + "\"!");
								return true;
							}
							
							// From here on the color shapes repeat the random-type block, except
							// that the type comes from the validated name.
							if ( args[2].startsWith("-r") )
							{
								if ( args[2].contains(":") )
								{
									String[] inputs = args[2].split(":");
									
									if ( inputs.length < 2 || inputs[1] == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Define an amount of colors to be random chosen!");
										return true;
									}
									
									if ( inputs[1].matches("^[0-9]+$") )
									{
										// Same capped parse as the random-type branch. "-r:5"
										// gives five distinct colors.
										int amount = Integer.parseInt(inputs[1]);
										List<Color> colors = new ArrayList<Color>();
										
										while ( colors.size() < amount )
										{
											Color color = getRandomColor();
											
											if ( !colors.contains(color) )
											{
												colors.add(color);
											}
										}
										
										ItemStack item = player.getItemInHand();
										
										if ( item.getType() == Material.FIREWORK )
										{
											FireworkMeta fm = (FireworkMeta) item.getItemMeta();
											FireworkEffect.Builder b = FireworkEffect.builder();
											
											// The type is looked up again by name; the null check
											// above guarantees a value here.
											b.with(getFireworkEffectType(strType));
											
											for ( Color color : colors )
											{
												b.withColor(color);
											}
											
											b.flicker(false);
											b.trail(false);
											
											fm.addEffect(b.build());
											item.setItemMeta(fm);
											// The reply reports the count after capping: "-r:40"
											// was rewritten to 17, so it says 17 random colors.
											player.sendMessage(prefix + "Effect added with type \"" + strType.toLowerCase() + "\" and " + amount + " random colors!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
											return true;
										}
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
										return true;
									}
								}
								else
								{
									// No colon means one random color, with flicker and trail off.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(getFireworkEffectType(strType));
										// This is a single draw, so repeating the command can add
										// a second effect of the same type with a different color.
										b.withColor(getRandomColor());
										b.flicker(false);
										b.trail(false);
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect added!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
							}
							else if ( args[2].equalsIgnoreCase("-a") )
							{
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									// Uses the same 17-color list as the random-type "-a" branch,
									// with the named type.
									b.with(getFireworkEffectType(strType));
									b.withColor(Color.AQUA);
									b.withColor(Color.BLACK);
									b.withColor(Color.BLUE);
									b.withColor(Color.FUCHSIA);
									b.withColor(Color.GRAY);
									b.withColor(Color.GREEN);
									b.withColor(Color.LIME);
									b.withColor(Color.MAROON);
									b.withColor(Color.NAVY);
									b.withColor(Color.OLIVE);
									b.withColor(Color.ORANGE);
									b.withColor(Color.PURPLE);
									b.withColor(Color.RED);
									b.withColor(Color.SILVER);
									b.withColor(Color.TEAL);
									b.withColor(Color.WHITE);
									b.withColor(Color.YELLOW);
									b.flicker(false);
									b.trail(false);
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									player.sendMessage(prefix + "Effect added!");
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// As in the random-type block, reached only when args[2] was neither
							// "-r..." nor "-a".
							if ( args[2].contains(",") )
							{
								String[] strColors = args[2].split(",");
								
								for ( String strColor : strColors )
								{
									if ( getColor(strColor) == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
										return true;
									}
								}
								
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									// The name passed validation above, so this lookup is not
									// null.
									b.with(getFireworkEffectType(strType));
									
									for ( String strColor : strColors )
									{
										b.withColor(getColor(strColor));
									}
									
									b.flicker(false);
									b.trail(false);
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									
									StringBuilder sb = new StringBuilder();
									
									// Unlike the random-type branch, the type is echoed from what
									// the player typed, lowercased, so "LargeBall" prints
									// "largeball".
									sb.append(prefix + "Effect added with type \"" + strType.toLowerCase() + "\" and colors \"");
									
									for ( int i = 0; i < strColors.length; i++ )
									{
										if ( i == strColors.length - 1 )
										{
											sb.append(strColors[i].toLowerCase());
										}
										else
										{
											sb.append(strColors[i].toLowerCase() + ", ");
										}
									}
									
									sb.append("\"!");
									player.sendMessage(sb.toString());
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// A single named color. Validation again comes before the item fetch.
							String strColor = args[2];
							
							if ( getColor(strColor) == null )
							{
								player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
								return true;
							}
							
							ItemStack item = player.getItemInHand();
							
							if ( item.getType() == Material.FIREWORK )
							{
								FireworkMeta fm = (FireworkMeta) item.getItemMeta();
								FireworkEffect.Builder b = FireworkEffect.builder();
								
								b.with(getFireworkEffectType(strType));
								// The lookup repeats the check above and returns the same
								// constant.
								b.withColor(getColor(strColor));
								b.flicker(false);
								b.trail(false);
								
								fm.addEffect(b.build());
								item.setItemMeta(fm);
								player.sendMessage(prefix + "Effect added!");
								return true;
							}
							else
							{
								player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
								return true;
							}
						}
						else
						{
							player.sendMessage(permission);
							return true;
						}
					}
					else if ( args[0].equalsIgnoreCase("set") && args[1].equalsIgnoreCase("duration") )
					{
						// Sets flight power instead of adding an effect, under the set node. Only
						// "set duration <n>" is recognised; other three-word "set" commands return
						// false.
						if ( player.isOp() || player.hasPermission("creativeFireworks.set") )
						{
							// Digits only, so "-1" or "2.5" get the not-a-number reply rather than
							// the range reply.
							if ( args[2].matches("^[0-9]+$") )
							{
								// BigInteger reads digits of any length. Values above 3 fail the
								// range check anyway, so they are held at 4 and never overflow.
								int duration = new BigInteger(args[2]).min(BigInteger.valueOf(4)).intValue();
								
								// The range is 1 to 3 inclusive. Trace: "0" gives 0 and is
								// refused; "3" gives 3 and is accepted; "12345678901234567890" is
								// held at 4 and refused.
								if ( duration >= 1 && duration <= 3)
								{
									ItemStack item = player.getItemInHand();
									
									// The item is only fetched once the number is known to be in
									// range.
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										
										// Comparing with getPower first means an unchanged value
										// is reported, and the meta is not rewritten.
										if ( duration != fm.getPower() )
										{
											fm.setPower(duration);
											// setPower changed only the meta copy; this write puts
											// the duration onto the held stack.
											item.setItemMeta(fm);
											player.sendMessage(prefix + "Flight duration set to " + duration + "!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Your firework rocket has already a flight duration of " + duration + "!");
											return true;
										}
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "The duration must be a number between 1 and 3!");
									return true;
								}
							}
							else
							{
								player.sendMessage(prefix + ChatColor.RED + "The duration must be a number!");
								return true;
							}
						}
						else
						{
							player.sendMessage(permission);
							return true;
						}
					}
				}
				else if ( args.length == 4 )
				{
					// The four-word add is the three-word form plus args[3] for flicker, with
					// trail staying off. Flicker is parsed after the held item is checked, so a
					// bad flicker word is only reported to a player holding a rocket.
					if ( args[0].equalsIgnoreCase("add") )
					{
						if ( player.isOp() || player.hasPermission("creativeFireworks.add") )
						{
							// Random type again, drawn before any other word is examined.
							if ( args[1].equalsIgnoreCase("-r") )
							{
								// Drawn even when a later word turns out invalid; nothing is added
								// in that case.
								FireworkEffect.Type type = getRandomFireworkEffectType();
								
								if ( args[2].startsWith("-r") )
								{
									if ( args[2].contains(":") )
									{
										String[] inputs = args[2].split(":");
										
										if ( inputs.length < 2 || inputs[1] == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Define an amount of colors to be random chosen!");
											return true;
										}
										
										if ( inputs[1].matches("^[0-9]+$") )
										{
											int amount = Integer.parseInt(inputs[1]);
											List<Color> colors = new ArrayList<Color>();
											
											while ( colors.size() < amount )
											{
												Color color = getRandomColor();
												
												if ( !colors.contains(color) )
												{
													colors.add(color);
												}
											}
											
											ItemStack item = player.getItemInHand();
											
											if ( item.getType() == Material.FIREWORK )
											{
												FireworkMeta fm = (FireworkMeta) item.getItemMeta();
												FireworkEffect.Builder b = FireworkEffect.builder();
												
												b.with(type);
												
												for ( Color color : colors )
												{
													b.withColor(color);
												}
												
												// The flicker word accepts "true" or "1", "false" or
												// "0", ignoring case, or "-r" for a coin flip.
												// Anything else, such as "yes", stops with Invalid
												// flicker boolean, echoes the word as typed, and
												// adds no effect.
												if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
												{
													b.flicker(true);
												}
												else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
												{
													b.flicker(false);
												}
												else if ( args[3].equalsIgnoreCase("-r") )
												{
													// Here "-r" is an exact, case-insensitive match, not
													// a prefix test as in the color slots.
													b.flicker(new Random().nextBoolean());
												}
												else
												{
													// Returning here drops the half-built builder, so
													// the rocket is untouched.
													player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
													return true;
												}
												
												// The four-word form has no trail word, so trail is
												// fixed off.
												b.trail(false);
												
												fm.addEffect(b.build());
												item.setItemMeta(fm);
												player.sendMessage(prefix + "Effect added!");
												return true;
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
												return true;
											}
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
											return true;
										}
									}
									else
									{
										// A single random color, then the flicker word decides the
										// flag.
										ItemStack item = player.getItemInHand();
										
										if ( item.getType() == Material.FIREWORK )
										{
											FireworkMeta fm = (FireworkMeta) item.getItemMeta();
											FireworkEffect.Builder b = FireworkEffect.builder();
											
											b.with(type);
											b.withColor(getRandomColor());
											
											if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
											{
												b.flicker(true);
											}
											else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
											{
												b.flicker(false);
											}
											else if ( args[3].equalsIgnoreCase("-r") )
											{
												b.flicker(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
												return true;
											}
											
											b.trail(false);
											
											fm.addEffect(b.build());
											item.setItemMeta(fm);
											player.sendMessage(prefix + "Effect added!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
											return true;
										}
									}
								}
								else if ( args[2].equalsIgnoreCase("-a") )
								{
									// All 17 colors with a random type; the flicker word is parsed
									// after them.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(type);
										b.withColor(Color.AQUA);
										b.withColor(Color.BLACK);
										b.withColor(Color.BLUE);
										b.withColor(Color.FUCHSIA);
										b.withColor(Color.GRAY);
										b.withColor(Color.GREEN);
										b.withColor(Color.LIME);
										b.withColor(Color.MAROON);
										b.withColor(Color.NAVY);
										b.withColor(Color.OLIVE);
										b.withColor(Color.ORANGE);
										b.withColor(Color.PURPLE);
										b.withColor(Color.RED);
										b.withColor(Color.SILVER);
										b.withColor(Color.TEAL);
										b.withColor(Color.WHITE);
										b.withColor(Color.YELLOW);
										
										// The same flicker vocabulary applies: true/1, false/0,
										// -r.
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										b.trail(false);
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect added!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								
								// A comma list with a random type; names are checked before the
								// rocket, and the flicker word after it.
								if ( args[2].contains(",") )
								{
									String[] strColors = args[2].split(",");
									
									for ( String strColor : strColors )
									{
										if ( getColor(strColor) == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
											return true;
										}
									}
									
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(type);
										
										for ( String strColor : strColors )
										{
											b.withColor(getColor(strColor));
										}
										
										// Flicker is parsed after the colors were added to the
										// builder, but an error still adds nothing, because build
										// is never reached.
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										b.trail(false);
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										
										StringBuilder sb = new StringBuilder();
										
										// The reply names the type in its enum form, such as
										// "star" or "ball_large", and omits the flicker choice.
										sb.append(prefix + "Effect added with type \"" + type.name().toLowerCase() + "\" and colors \"");
										
										for ( int i = 0; i < strColors.length; i++ )
										{
											if ( i == strColors.length - 1 )
											{
												sb.append(strColors[i].toLowerCase());
											}
											else
											{
												sb.append(strColors[i].toLowerCase() + ", ");
											}
										}
										
										sb.append("\"!");
										player.sendMessage(sb.toString());
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								
								// A single named color with a random type and an explicit flicker
								// word.
								String strColor = args[2];
								
								if ( getColor(strColor) == null )
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
									return true;
								}
								
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(type);
									b.withColor(getColor(strColor));
									
									// "1" and "true" are equivalent here, as are "0" and "false".
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									b.trail(false);
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									player.sendMessage(prefix + "Effect added!");
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// This is the named-type path of the four-word form, reached only when
							// args[1] is not "-r". It offers the same color shapes, with the type
							// validated first.
							String strType = args[1];
							
							if ( getFireworkEffectType(strType) == null )
							{
								player.sendMessage(prefix + ChatColor.RED + "Invalid type \"" + strType.toLowerCase() + "\"!");
								return true;
							}
							
							// The case-sensitive "-r" prefix test applies, as in the three-word
							// form.
							if ( args[2].startsWith("-r") )
							{
								if ( args[2].contains(":") )
								{
									String[] inputs = args[2].split(":");
									
									if ( inputs.length < 2 || inputs[1] == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Define an amount of colors to be random chosen!");
										return true;
									}
									
									if ( inputs[1].matches("^[0-9]+$") )
									{
										// The count was capped to 17 at the top of onCommand,
										// since limitRandomColorAmounts checks index 2 for every
										// length.
										int amount = Integer.parseInt(inputs[1]);
										List<Color> colors = new ArrayList<Color>();
										
										while ( colors.size() < amount )
										{
											Color color = getRandomColor();
											
											if ( !colors.contains(color) )
											{
												colors.add(color);
											}
										}
										
										ItemStack item = player.getItemInHand();
										
										if ( item.getType() == Material.FIREWORK )
										{
											FireworkMeta fm = (FireworkMeta) item.getItemMeta();
											FireworkEffect.Builder b = FireworkEffect.builder();
											
											b.with(getFireworkEffectType(strType));
											
											for ( Color color : colors )
											{
												b.withColor(color);
											}
											
											// Flicker parsing happens after the random colors were
											// drawn and the item checked.
											if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
											{
												b.flicker(true);
											}
											else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
											{
												b.flicker(false);
											}
											else if ( args[3].equalsIgnoreCase("-r") )
											{
												b.flicker(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
												return true;
											}
											
											b.trail(false);
											
											fm.addEffect(b.build());
											item.setItemMeta(fm);
											player.sendMessage(prefix + "Effect added!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
											return true;
										}
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
										return true;
									}
								}
								else
								{
									// One random color, with a named type and a chosen flicker.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(getFireworkEffectType(strType));
										b.withColor(getRandomColor());
										
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										b.trail(false);
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect added!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
							}
							else if ( args[2].equalsIgnoreCase("-a") )
							{
								// All 17 colors with a named type.
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(getFireworkEffectType(strType));
									b.withColor(Color.AQUA);
									b.withColor(Color.BLACK);
									b.withColor(Color.BLUE);
									b.withColor(Color.FUCHSIA);
									b.withColor(Color.GRAY);
									b.withColor(Color.GREEN);
									b.withColor(Color.LIME);
									b.withColor(Color.MAROON);
									b.withColor(Color.NAVY);
									b.withColor(Color.OLIVE);
									b.withColor(Color.ORANGE);
									b.withColor(Color.PURPLE);
									b.withColor(Color.RED);
									b.withColor(Color.SILVER);
									b.withColor(Color.TEAL);
									b.withColor(Color.WHITE);
									b.withColor(Color.YELLOW);
									
									// A flicker of "-r" gives an even chance each way.
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									b.trail(false);
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									player.sendMessage(prefix + "Effect added!");
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// A comma list with a named type; the message echoes the typed type
							// name.
							if ( args[2].contains(",") )
							{
								String[] strColors = args[2].split(",");
								
								for ( String strColor : strColors )
								{
									if ( getColor(strColor) == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
										return true;
									}
								}
								
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(getFireworkEffectType(strType));
									
									for ( String strColor : strColors )
									{
										b.withColor(getColor(strColor));
									}
									
									// A bad flicker word here leaves the rocket unchanged, even
									// though every color name was valid.
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									b.trail(false);
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									
									StringBuilder sb = new StringBuilder();
									
									// Only the type and colors are echoed; the flicker value is
									// not shown.
									sb.append(prefix + "Effect added with type \"" + strType.toLowerCase() + "\" and colors \"");
									
									for ( int i = 0; i < strColors.length; i++ )
									{
										if ( i == strColors.length - 1 )
										{
											sb.append(strColors[i].toLowerCase());
										}
										else
										{
											sb.append(strColors[i].toLowerCase() + ", ");
										}
									}
									
									sb.append("\"!");
									player.sendMessage(sb.toString());
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// A single named color with a named type; validation comes before the
							// item.
							String strColor = args[2];
							
							if ( getColor(strColor) == null )
							{
								player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
								return true;
							}
							
							ItemStack item = player.getItemInHand();
							
							if ( item.getType() == Material.FIREWORK )
							{
								FireworkMeta fm = (FireworkMeta) item.getItemMeta();
								FireworkEffect.Builder b = FireworkEffect.builder();
								
								b.with(getFireworkEffectType(strType));
								b.withColor(getColor(strColor));
								
								// The last four-word shape; trail is fixed off after this test.
								if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
								{
									b.flicker(true);
								}
								else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
								{
									b.flicker(false);
								}
								else if ( args[3].equalsIgnoreCase("-r") )
								{
									b.flicker(new Random().nextBoolean());
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
									return true;
								}
								
								b.trail(false);
								
								fm.addEffect(b.build());
								item.setItemMeta(fm);
								player.sendMessage(prefix + "Effect added!");
								return true;
							}
							else
							{
								player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
								return true;
							}
						}
						else
						{
							player.sendMessage(permission);
							return true;
						}
					}
				}
				else if ( args.length == 5 )
				{
					// The five-word add uses args[3] for flicker and args[4] for trail, parsed in
					// that order, so a bad flicker word is reported even when the trail word is
					// also bad.
					if ( args[0].equalsIgnoreCase("add") )
					{
						if ( player.isOp() || player.hasPermission("creativeFireworks.add") )
						{
							// Random-type path for five words; its color shapes match the shorter
							// forms.
							if ( args[1].equalsIgnoreCase("-r") )
							{
								FireworkEffect.Type type = getRandomFireworkEffectType();
								
								if ( args[2].startsWith("-r") )
								{
									if ( args[2].contains(":") )
									{
										String[] inputs = args[2].split(":");
										
										if ( inputs.length < 2 || inputs[1] == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Define an amount of colors to be random chosen!");
											return true;
										}
										
										if ( inputs[1].matches("^[0-9]+$") )
										{
											int amount = Integer.parseInt(inputs[1]);
											List<Color> colors = new ArrayList<Color>();
											
											while ( colors.size() < amount )
											{
												Color color = getRandomColor();
												
												if ( !colors.contains(color) )
												{
													colors.add(color);
												}
											}
											
											ItemStack item = player.getItemInHand();
											
											if ( item.getType() == Material.FIREWORK )
											{
												FireworkMeta fm = (FireworkMeta) item.getItemMeta();
												FireworkEffect.Builder b = FireworkEffect.builder();
												
												b.with(type);
												
												for ( Color color : colors )
												{
													b.withColor(color);
												}
												
												// Flicker comes first; an error here means args[4]
												// is never examined.
												if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
												{
													b.flicker(true);
												}
												else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
												{
													b.flicker(false);
												}
												else if ( args[3].equalsIgnoreCase("-r") )
												{
													b.flicker(new Random().nextBoolean());
												}
												else
												{
													player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
													return true;
												}
												
												// The trail word uses the same vocabulary as
												// flicker: true/1, false/0, or -r.
												if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
												{
													b.trail(true);
												}
												else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
												{
													b.trail(false);
												}
												else if ( args[4].equalsIgnoreCase("-r") )
												{
													b.trail(new Random().nextBoolean());
												}
												else
												{
													// The trail word is echoed as typed, without
													// lowercasing.
													player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
													return true;
												}
												
												// Reached only when both flag words were valid.
												fm.addEffect(b.build());
												item.setItemMeta(fm);
												player.sendMessage(prefix + "Effect added!");
												return true;
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
												return true;
											}
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
											return true;
										}
									}
									else
									{
										// One random color; the two flags follow.
										ItemStack item = player.getItemInHand();
										
										if ( item.getType() == Material.FIREWORK )
										{
											FireworkMeta fm = (FireworkMeta) item.getItemMeta();
											FireworkEffect.Builder b = FireworkEffect.builder();
											
											b.with(type);
											b.withColor(getRandomColor());
											
											if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
											{
												b.flicker(true);
											}
											else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
											{
												b.flicker(false);
											}
											else if ( args[3].equalsIgnoreCase("-r") )
											{
												b.flicker(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
												return true;
											}
											
											// Trail parsing is separate from flicker, so "-r"
											// draws a new, independent coin flip.
											if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
											{
												b.trail(true);
											}
											else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
											{
												b.trail(false);
											}
											else if ( args[4].equalsIgnoreCase("-r") )
											{
												b.trail(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
												return true;
											}
											
											fm.addEffect(b.build());
											item.setItemMeta(fm);
											player.sendMessage(prefix + "Effect added!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
											return true;
										}
									}
								}
								else if ( args[2].equalsIgnoreCase("-a") )
								{
									// All 17 colors with a random type, and both flags parsed
									// afterwards.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(type);
										b.withColor(Color.AQUA);
										b.withColor(Color.BLACK);
										b.withColor(Color.BLUE);
										b.withColor(Color.FUCHSIA);
										b.withColor(Color.GRAY);
										b.withColor(Color.GREEN);
										b.withColor(Color.LIME);
										b.withColor(Color.MAROON);
										b.withColor(Color.NAVY);
										b.withColor(Color.OLIVE);
										b.withColor(Color.ORANGE);
										b.withColor(Color.PURPLE);
										b.withColor(Color.RED);
										b.withColor(Color.SILVER);
										b.withColor(Color.TEAL);
										b.withColor(Color.WHITE);
										b.withColor(Color.YELLOW);
										
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										// The same trail test as in the other five-word shapes.
										if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
										{
											b.trail(true);
										}
										else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
										{
											b.trail(false);
										}
										else if ( args[4].equalsIgnoreCase("-r") )
										{
											b.trail(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
											return true;
										}
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect added!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								
								// A comma list with a random type; names are validated before the
								// item, flags after it.
								if ( args[2].contains(",") )
								{
									String[] strColors = args[2].split(",");
									
									for ( String strColor : strColors )
									{
										if ( getColor(strColor) == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
											return true;
										}
									}
									
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(type);
										
										for ( String strColor : strColors )
										{
											b.withColor(getColor(strColor));
										}
										
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										// Trail is the last word checked before the effect is
										// built.
										if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
										{
											b.trail(true);
										}
										else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
										{
											b.trail(false);
										}
										else if ( args[4].equalsIgnoreCase("-r") )
										{
											b.trail(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
											return true;
										}
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										
										StringBuilder sb = new StringBuilder();
										
										// The echo still lists only the type and colors, not the
										// flag choices.
										sb.append(prefix + "Effect added with type \"" + type.name().toLowerCase() + "\" and colors \"");
										
										for ( int i = 0; i < strColors.length; i++ )
										{
											if ( i == strColors.length - 1 )
											{
												sb.append(strColors[i].toLowerCase());
											}
											else
											{
												sb.append(strColors[i].toLowerCase() + ", ");
											}
										}
										
										sb.append("\"!");
										player.sendMessage(sb.toString());
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								
								// A single named color with a random type.
								String strColor = args[2];
								
								if ( getColor(strColor) == null )
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
									return true;
								}
								
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(type);
									b.withColor(getColor(strColor));
									
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									// Both flags must parse, or nothing is added.
									if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
									{
										b.trail(true);
									}
									else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
									{
										b.trail(false);
									}
									else if ( args[4].equalsIgnoreCase("-r") )
									{
										b.trail(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
										return true;
									}
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									player.sendMessage(prefix + "Effect added!");
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// The named-type path of the five-word form, reached when args[1] is
							// not "-r".
							String strType = args[1];
							
							if ( getFireworkEffectType(strType) == null )
							{
								player.sendMessage(prefix + ChatColor.RED + "Invalid type \"" + strType.toLowerCase() + "\"!");
								return true;
							}
							
							// The color shapes repeat the random-type block, with this validated
							// type.
							if ( args[2].startsWith("-r") )
							{
								if ( args[2].contains(":") )
								{
									String[] inputs = args[2].split(":");
									
									if ( inputs.length < 2 || inputs[1] == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Define an amount of colors to be random chosen!");
										return true;
									}
									
									if ( inputs[1].matches("^[0-9]+$") )
									{
										int amount = Integer.parseInt(inputs[1]);
										List<Color> colors = new ArrayList<Color>();
										
										while ( colors.size() < amount )
										{
											Color color = getRandomColor();
											
											if ( !colors.contains(color) )
											{
												colors.add(color);
											}
										}
										
										ItemStack item = player.getItemInHand();
										
										if ( item.getType() == Material.FIREWORK )
										{
											FireworkMeta fm = (FireworkMeta) item.getItemMeta();
											FireworkEffect.Builder b = FireworkEffect.builder();
											
											b.with(getFireworkEffectType(strType));
											
											for ( Color color : colors )
											{
												b.withColor(color);
											}
											
											if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
											{
												b.flicker(true);
											}
											else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
											{
												b.flicker(false);
											}
											else if ( args[3].equalsIgnoreCase("-r") )
											{
												b.flicker(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
												return true;
											}
											
											// Trail parsing comes after the random colors and
											// flicker.
											if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
											{
												b.trail(true);
											}
											else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
											{
												b.trail(false);
											}
											else if ( args[4].equalsIgnoreCase("-r") )
											{
												b.trail(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
												return true;
											}
											
											fm.addEffect(b.build());
											item.setItemMeta(fm);
											player.sendMessage(prefix + "Effect added!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
											return true;
										}
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
										return true;
									}
								}
								else
								{
									// One random color with a named type and both flags.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(getFireworkEffectType(strType));
										b.withColor(getRandomColor());
										
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
										{
											b.trail(true);
										}
										else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
										{
											b.trail(false);
										}
										else if ( args[4].equalsIgnoreCase("-r") )
										{
											b.trail(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
											return true;
										}
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect added!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
							}
							else if ( args[2].equalsIgnoreCase("-a") )
							{
								// All 17 colors with a named type and both flags.
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(getFireworkEffectType(strType));
									b.withColor(Color.AQUA);
									b.withColor(Color.BLACK);
									b.withColor(Color.BLUE);
									b.withColor(Color.FUCHSIA);
									b.withColor(Color.GRAY);
									b.withColor(Color.GREEN);
									b.withColor(Color.LIME);
									b.withColor(Color.MAROON);
									b.withColor(Color.NAVY);
									b.withColor(Color.OLIVE);
									b.withColor(Color.ORANGE);
									b.withColor(Color.PURPLE);
									b.withColor(Color.RED);
									b.withColor(Color.SILVER);
									b.withColor(Color.TEAL);
									b.withColor(Color.WHITE);
									b.withColor(Color.YELLOW);
									
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
									{
										b.trail(true);
									}
									else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
									{
										b.trail(false);
									}
									else if ( args[4].equalsIgnoreCase("-r") )
									{
										b.trail(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
										return true;
									}
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									player.sendMessage(prefix + "Effect added!");
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// A comma list with a named type; the echo uses the typed type name.
							if ( args[2].contains(",") )
							{
								String[] strColors = args[2].split(",");
								
								for ( String strColor : strColors )
								{
									if ( getColor(strColor) == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
										return true;
									}
								}
								
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(getFireworkEffectType(strType));
									
									for ( String strColor : strColors )
									{
										b.withColor(getColor(strColor));
									}
									
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									// A bad trail word leaves the rocket unchanged even after the
									// colors and flicker were set on the builder.
									if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
									{
										b.trail(true);
									}
									else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
									{
										b.trail(false);
									}
									else if ( args[4].equalsIgnoreCase("-r") )
									{
										b.trail(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
										return true;
									}
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									
									StringBuilder sb = new StringBuilder();
									
									sb.append(prefix + "Effect added with type \"" + strType.toLowerCase() + "\" and colors \"");
									
									for ( int i = 0; i < strColors.length; i++ )
									{
										if ( i == strColors.length - 1 )
										{
											sb.append(strColors[i].toLowerCase());
										}
										else
										{
											sb.append(strColors[i].toLowerCase() + ", ");
										}
									}
									
									sb.append("\"!");
									player.sendMessage(sb.toString());
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// A single named color, named type, and both flags.
							String strColor = args[2];
							
							if ( getColor(strColor) == null )
							{
								player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
								return true;
							}
							
							ItemStack item = player.getItemInHand();
							
							if ( item.getType() == Material.FIREWORK )
							{
								FireworkMeta fm = (FireworkMeta) item.getItemMeta();
								FireworkEffect.Builder b = FireworkEffect.builder();
								
								b.with(getFireworkEffectType(strType));
								b.withColor(getColor(strColor));
								
								if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
								{
									b.flicker(true);
								}
								else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
								{
									b.flicker(false);
								}
								else if ( args[3].equalsIgnoreCase("-r") )
								{
									b.flicker(new Random().nextBoolean());
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
									return true;
								}
								
								// The last five-word shape; the effect is built only after both
								// flags parse.
								if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
								{
									b.trail(true);
								}
								else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
								{
									b.trail(false);
								}
								else if ( args[4].equalsIgnoreCase("-r") )
								{
									b.trail(new Random().nextBoolean());
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
									return true;
								}
								
								fm.addEffect(b.build());
								item.setItemMeta(fm);
								player.sendMessage(prefix + "Effect added!");
								return true;
							}
							else
							{
								player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
								return true;
							}
						}
						else
						{
							player.sendMessage(permission);
							return true;
						}
					}
				}
				else if ( args.length == 6 )
				{
					// The six-word add adds fade colors from args[5]. That word takes the same
					// shapes as the colors word, tested in the same order: "-r" or "-r:<n>", "-a",
					// a comma list, or a single name. Fade parsing runs after flicker and trail,
					// inside the held-item branch.
					if ( args[0].equalsIgnoreCase("add") )
					{
						if ( player.isOp() || player.hasPermission("creativeFireworks.add") )
						{
							if ( args[1].equalsIgnoreCase("-r") )
							{
								// Random type for the longest form; all five later words are still
								// parsed.
								FireworkEffect.Type type = getRandomFireworkEffectType();
								
								if ( args[2].startsWith("-r") )
								{
									if ( args[2].contains(":") )
									{
										String[] inputs = args[2].split(":");
										
										if ( inputs.length < 2 || inputs[1] == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Define an amount of colors to be random chosen!");
											return true;
										}
										
										if ( inputs[1].matches("^[0-9]+$") )
										{
											int amount = Integer.parseInt(inputs[1]);
											List<Color> colors = new ArrayList<Color>();
											
											while ( colors.size() < amount )
											{
												Color color = getRandomColor();
												
												if ( !colors.contains(color) )
												{
													colors.add(color);
												}
											}
											
											// The main random colors were drawn before this point;
											// the item check follows.
											ItemStack item = player.getItemInHand();
											
											if ( item.getType() == Material.FIREWORK )
											{
												FireworkMeta fm = (FireworkMeta) item.getItemMeta();
												FireworkEffect.Builder b = FireworkEffect.builder();
												
												b.with(type);
												
												for ( Color color : colors )
												{
													b.withColor(color);
												}
												
												if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
												{
													b.flicker(true);
												}
												else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
												{
													b.flicker(false);
												}
												else if ( args[3].equalsIgnoreCase("-r") )
												{
													b.flicker(new Random().nextBoolean());
												}
												else
												{
													player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
													return true;
												}
												
												if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
												{
													b.trail(true);
												}
												else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
												{
													b.trail(false);
												}
												else if ( args[4].equalsIgnoreCase("-r") )
												{
													b.trail(new Random().nextBoolean());
												}
												else
												{
													player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
													return true;
												}
												
												// A "-r:<n>" fade count was capped to 17 at the top
												// of onCommand, since limitRandomColorAmounts also
												// checks index 5.
												if ( args[5].startsWith("-r") )
												{
													// Without a colon, one random fade color is added.
													if ( args[5].contains(":") )
													{
														String[] fadeInputs = args[5].split(":");
														
														// An empty count after the colon, as in "-r:", gets
														// the fadecolor wording of the message.
														if ( fadeInputs.length < 2 || fadeInputs[1] == null )
														{
															player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
															return true;
														}
														
														// Digits only, as with the main color count; "-r:x"
														// gets the number reply.
														if ( fadeInputs[1].matches("^[0-9]+$") )
														{
															int fadeAmount = Integer.parseInt(fadeInputs[1]);
															List<Color> fadecolors = new ArrayList<Color>();
															
															// Fade colors are drawn independently of the main
															// colors, so the same color can appear in both
															// lists.
															while ( fadecolors.size() < fadeAmount )
															{
																Color fadecolor = getRandomColor();
																
																if ( !fadecolors.contains(fadecolor) )
																{
																	fadecolors.add(fadecolor);
																}
															}
															
															// Each distinct fade color is added once, in draw
															// order.
															for ( Color fadecolor : fadecolors )
															{
																b.withFade(fadecolor);
															}
														}
														else
														{
															// This reply has the same text as the main
															// color-count error, so it does not say which word
															// was wrong.
															player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
															return true;
														}
													}
													else
													{
														// A single random fade color, drawn from the same 17
														// as the main colors.
														b.withFade(getRandomColor());
													}
												}
												else if ( args[5].equalsIgnoreCase("-a") )
												{
													// All 17 fade colors, in the order getColor tests
													// names.
													b.withFade(Color.AQUA);
													b.withFade(Color.BLACK);
													b.withFade(Color.BLUE);
													b.withFade(Color.FUCHSIA);
													b.withFade(Color.GRAY);
													b.withFade(Color.GREEN);
													b.withFade(Color.LIME);
													b.withFade(Color.MAROON);
													b.withFade(Color.NAVY);
													b.withFade(Color.OLIVE);
													b.withFade(Color.ORANGE);
													b.withFade(Color.PURPLE);
													b.withFade(Color.RED);
													b.withFade(Color.SILVER);
													b.withFade(Color.TEAL);
													b.withFade(Color.WHITE);
													b.withFade(Color.YELLOW);
												}
												else if ( args[5].contains(",") )
												{
													// A comma list for fades follows the same split
													// rules: trailing commas are dropped, and an inner
													// empty piece is rejected.
													String[] strFadeColors = args[5].split(",");
													
													// Every fade name is validated before any is added.
													// The main colors and flags are already on the
													// builder, but an error drops the builder, so the
													// rocket is not changed.
													for ( String strFadeColor : strFadeColors )
													{
														if ( getColor(strFadeColor) == null )
														{
															player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
															return true;
														}
													}
													
													// Duplicates in the fade list are passed on as
													// given.
													for ( String strFadeColor : strFadeColors )
													{
														b.withFade(getColor(strFadeColor));
													}
												}
												else
												{
													// A single fade name; an unknown one is reported
													// with the fadecolor wording.
													String strFadeColor = args[5];
													
													if ( getColor(strFadeColor) == null )
													{
														player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
														return true;
													}
													
													b.withFade(getColor(strFadeColor));
												}
												
												// Reached only when every one of the five words
												// parsed.
												fm.addEffect(b.build());
												item.setItemMeta(fm);
												player.sendMessage(prefix + "Effect added!");
												return true;
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
												return true;
											}
										}
										else
										{
											// Here the bad count was in args[2], the colors word,
											// so the fade word is never reached.
											player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
											return true;
										}
									}
									else
									{
										// One random main color, then flags and fades as above.
										ItemStack item = player.getItemInHand();
										
										if ( item.getType() == Material.FIREWORK )
										{
											FireworkMeta fm = (FireworkMeta) item.getItemMeta();
											FireworkEffect.Builder b = FireworkEffect.builder();
											
											b.with(type);
											b.withColor(getRandomColor());
											
											if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
											{
												b.flicker(true);
											}
											else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
											{
												b.flicker(false);
											}
											else if ( args[3].equalsIgnoreCase("-r") )
											{
												b.flicker(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
												return true;
											}
											
											if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
											{
												b.trail(true);
											}
											else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
											{
												b.trail(false);
											}
											else if ( args[4].equalsIgnoreCase("-r") )
											{
												b.trail(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
												return true;
											}
											
											// Fade handling repeats here for the
											// single-random-color shape.
											if ( args[5].startsWith("-r") )
											{
												if ( args[5].contains(":") )
												{
													String[] fadeInputs = args[5].split(":");
													
													if ( fadeInputs.length < 2 || fadeInputs[1] == null )
													{
														player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
														return true;
													}
													
													if ( fadeInputs[1].matches("^[0-9]+$") )
													{
														int fadeAmount = Integer.parseInt(fadeInputs[1]);
														List<Color> fadecolors = new ArrayList<Color>();
														
														while ( fadecolors.size() < fadeAmount )
														{
															Color fadecolor = getRandomColor();
															
															if ( !fadecolors.contains(fadecolor) )
															{
																fadecolors.add(fadecolor);
															}
														}
														
														for ( Color fadecolor : fadecolors )
														{
															b.withFade(fadecolor);
														}
													}
													else
													{
														player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
														return true;
													}
												}
												else
												{
													// No colon means one random fade color.
													b.withFade(getRandomColor());
												}
											}
											else if ( args[5].equalsIgnoreCase("-a") )
											{
												b.withFade(Color.AQUA);
												b.withFade(Color.BLACK);
												b.withFade(Color.BLUE);
												b.withFade(Color.FUCHSIA);
												b.withFade(Color.GRAY);
												b.withFade(Color.GREEN);
												b.withFade(Color.LIME);
												b.withFade(Color.MAROON);
												b.withFade(Color.NAVY);
												b.withFade(Color.OLIVE);
												b.withFade(Color.ORANGE);
												b.withFade(Color.PURPLE);
												b.withFade(Color.RED);
												b.withFade(Color.SILVER);
												b.withFade(Color.TEAL);
												b.withFade(Color.WHITE);
												b.withFade(Color.YELLOW);
											}
											else if ( args[5].contains(",") )
											{
												// A comma fade list, with every name checked before
												// any is added.
												String[] strFadeColors = args[5].split(",");
												
												for ( String strFadeColor : strFadeColors )
												{
													if ( getColor(strFadeColor) == null )
													{
														player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
														return true;
													}
												}
												
												for ( String strFadeColor : strFadeColors )
												{
													b.withFade(getColor(strFadeColor));
												}
											}
											else
											{
												// A single named fade color.
												String strFadeColor = args[5];
												
												if ( getColor(strFadeColor) == null )
												{
													player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
													return true;
												}
												
												b.withFade(getColor(strFadeColor));
											}
											
											fm.addEffect(b.build());
											item.setItemMeta(fm);
											player.sendMessage(prefix + "Effect added!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
											return true;
										}
									}
								}
								else if ( args[2].equalsIgnoreCase("-a") )
								{
									// All 17 main colors with a random type; fades follow the
									// flags.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(type);
										b.withColor(Color.AQUA);
										b.withColor(Color.BLACK);
										b.withColor(Color.BLUE);
										b.withColor(Color.FUCHSIA);
										b.withColor(Color.GRAY);
										b.withColor(Color.GREEN);
										b.withColor(Color.LIME);
										b.withColor(Color.MAROON);
										b.withColor(Color.NAVY);
										b.withColor(Color.OLIVE);
										b.withColor(Color.ORANGE);
										b.withColor(Color.PURPLE);
										b.withColor(Color.RED);
										b.withColor(Color.SILVER);
										b.withColor(Color.TEAL);
										b.withColor(Color.WHITE);
										b.withColor(Color.YELLOW);
										
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
										{
											b.trail(true);
										}
										else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
										{
											b.trail(false);
										}
										else if ( args[4].equalsIgnoreCase("-r") )
										{
											b.trail(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
											return true;
										}
										
										// The fade word is parsed last, after both flags.
										if ( args[5].startsWith("-r") )
										{
											if ( args[5].contains(":") )
											{
												String[] fadeInputs = args[5].split(":");
												
												if ( fadeInputs.length < 2 || fadeInputs[1] == null )
												{
													player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
													return true;
												}
												
												if ( fadeInputs[1].matches("^[0-9]+$") )
												{
													int fadeAmount = Integer.parseInt(fadeInputs[1]);
													List<Color> fadecolors = new ArrayList<Color>();
													
													while ( fadecolors.size() < fadeAmount )
													{
														Color fadecolor = getRandomColor();
														
														if ( !fadecolors.contains(fadecolor) )
														{
															fadecolors.add(fadecolor);
														}
													}
													
													for ( Color fadecolor : fadecolors )
													{
														b.withFade(fadecolor);
													}
												}
												else
												{
													player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
													return true;
												}
											}
											else
											{
												b.withFade(getRandomColor());
											}
										}
										else if ( args[5].equalsIgnoreCase("-a") )
										{
											// With "-a" in both color slots, all 17 colors appear
											// as colors and again as fades.
											b.withFade(Color.AQUA);
											b.withFade(Color.BLACK);
											b.withFade(Color.BLUE);
											b.withFade(Color.FUCHSIA);
											b.withFade(Color.GRAY);
											b.withFade(Color.GREEN);
											b.withFade(Color.LIME);
											b.withFade(Color.MAROON);
											b.withFade(Color.NAVY);
											b.withFade(Color.OLIVE);
											b.withFade(Color.ORANGE);
											b.withFade(Color.PURPLE);
											b.withFade(Color.RED);
											b.withFade(Color.SILVER);
											b.withFade(Color.TEAL);
											b.withFade(Color.WHITE);
											b.withFade(Color.YELLOW);
										}
										else if ( args[5].contains(",") )
										{
											// Fade names are checked in full before any is added.
											String[] strFadeColors = args[5].split(",");
											
											for ( String strFadeColor : strFadeColors )
											{
												if ( getColor(strFadeColor) == null )
												{
													player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
													return true;
												}
											}
											
											for ( String strFadeColor : strFadeColors )
											{
												b.withFade(getColor(strFadeColor));
											}
										}
										else
										{
											String strFadeColor = args[5];
											
											if ( getColor(strFadeColor) == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
												return true;
											}
											
											b.withFade(getColor(strFadeColor));
										}
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect added!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								
								// A comma list of main colors with a random type and all six
								// words.
								if ( args[2].contains(",") )
								{
									String[] strColors = args[2].split(",");
									
									for ( String strColor : strColors )
									{
										if ( getColor(strColor) == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
											return true;
										}
									}
									
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(type);
										
										for ( String strColor : strColors )
										{
											b.withColor(getColor(strColor));
										}
										
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
										{
											b.trail(true);
										}
										else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
										{
											b.trail(false);
										}
										else if ( args[4].equalsIgnoreCase("-r") )
										{
											b.trail(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
											return true;
										}
										
										// Fades are parsed after the main colors were validated
										// and the item checked.
										if ( args[5].startsWith("-r") )
										{
											if ( args[5].contains(":") )
											{
												String[] fadeInputs = args[5].split(":");
												
												if ( fadeInputs.length < 2 || fadeInputs[1] == null )
												{
													player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
													return true;
												}
												
												if ( fadeInputs[1].matches("^[0-9]+$") )
												{
													int fadeAmount = Integer.parseInt(fadeInputs[1]);
													List<Color> fadecolors = new ArrayList<Color>();
													
													while ( fadecolors.size() < fadeAmount )
													{
														Color fadecolor = getRandomColor();
														
														if ( !fadecolors.contains(fadecolor) )
														{
															fadecolors.add(fadecolor);
														}
													}
													
													for ( Color fadecolor : fadecolors )
													{
														b.withFade(fadecolor);
													}
												}
												else
												{
													player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
													return true;
												}
											}
											else
											{
												b.withFade(getRandomColor());
											}
										}
										else if ( args[5].equalsIgnoreCase("-a") )
										{
											b.withFade(Color.AQUA);
											b.withFade(Color.BLACK);
											b.withFade(Color.BLUE);
											b.withFade(Color.FUCHSIA);
											b.withFade(Color.GRAY);
											b.withFade(Color.GREEN);
											b.withFade(Color.LIME);
											b.withFade(Color.MAROON);
											b.withFade(Color.NAVY);
											b.withFade(Color.OLIVE);
											b.withFade(Color.ORANGE);
											b.withFade(Color.PURPLE);
											b.withFade(Color.RED);
											b.withFade(Color.SILVER);
											b.withFade(Color.TEAL);
											b.withFade(Color.WHITE);
											b.withFade(Color.YELLOW);
										}
										else if ( args[5].contains(",") )
										{
											// A fade list error leaves the rocket untouched.
											String[] strFadeColors = args[5].split(",");
											
											for ( String strFadeColor : strFadeColors )
											{
												if ( getColor(strFadeColor) == null )
												{
													player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
													return true;
												}
											}
											
											for ( String strFadeColor : strFadeColors )
											{
												b.withFade(getColor(strFadeColor));
											}
										}
										else
										{
											String strFadeColor = args[5];
											
											if ( getColor(strFadeColor) == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
												return true;
											}
											
											b.withFade(getColor(strFadeColor));
										}
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										
										// Only the comma-list branches echo colors back, and
										// fades, flicker and trail are not echoed.
										StringBuilder sb = new StringBuilder();
										
										sb.append(prefix + "Effect added with type \"" + type.name().toLowerCase() + "\" and colors \"");
										
										for ( int i = 0; i < strColors.length; i++ )
										{
											if ( i == strColors.length - 1 )
											{
												sb.append(strColors[i].toLowerCase());
											}
											else
											{
												sb.append(strColors[i].toLowerCase() + ", ");
											}
										}
										
										sb.append("\"!");
										player.sendMessage(sb.toString());
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
								
								// A single named main color, random type, six words.
								String strColor = args[2];
								
								if ( getColor(strColor) == null )
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
									return true;
								}
								
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(type);
									b.withColor(getColor(strColor));
									
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
									{
										b.trail(true);
									}
									else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
									{
										b.trail(false);
									}
									else if ( args[4].equalsIgnoreCase("-r") )
									{
										b.trail(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
										return true;
									}
									
									// Fade handling is the same as in the other six-word shapes.
									if ( args[5].startsWith("-r") )
									{
										if ( args[5].contains(":") )
										{
											String[] fadeInputs = args[5].split(":");
											
											if ( fadeInputs.length < 2 || fadeInputs[1] == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
												return true;
											}
											
											if ( fadeInputs[1].matches("^[0-9]+$") )
											{
												int fadeAmount = Integer.parseInt(fadeInputs[1]);
												List<Color> fadecolors = new ArrayList<Color>();
												
												while ( fadecolors.size() < fadeAmount )
												{
													Color fadecolor = getRandomColor();
													
													if ( !fadecolors.contains(fadecolor) )
													{
														fadecolors.add(fadecolor);
													}
												}
												
												for ( Color fadecolor : fadecolors )
												{
													b.withFade(fadecolor);
												}
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
												return true;
											}
										}
										else
										{
											b.withFade(getRandomColor());
										}
									}
									else if ( args[5].equalsIgnoreCase("-a") )
									{
										b.withFade(Color.AQUA);
										b.withFade(Color.BLACK);
										b.withFade(Color.BLUE);
										b.withFade(Color.FUCHSIA);
										b.withFade(Color.GRAY);
										b.withFade(Color.GREEN);
										b.withFade(Color.LIME);
										b.withFade(Color.MAROON);
										b.withFade(Color.NAVY);
										b.withFade(Color.OLIVE);
										b.withFade(Color.ORANGE);
										b.withFade(Color.PURPLE);
										b.withFade(Color.RED);
										b.withFade(Color.SILVER);
										b.withFade(Color.TEAL);
										b.withFade(Color.WHITE);
										b.withFade(Color.YELLOW);
									}
									else if ( args[5].contains(",") )
									{
										String[] strFadeColors = args[5].split(",");
										
										for ( String strFadeColor : strFadeColors )
										{
											if ( getColor(strFadeColor) == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
												return true;
											}
										}
										
										for ( String strFadeColor : strFadeColors )
										{
											b.withFade(getColor(strFadeColor));
										}
									}
									else
									{
										// A single fade name; validation happens before the
										// builder sees it.
										String strFadeColor = args[5];
										
										if ( getColor(strFadeColor) == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
											return true;
										}
										
										b.withFade(getColor(strFadeColor));
									}
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									player.sendMessage(prefix + "Effect added!");
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// The named-type path of the six-word form, reached only when args[1]
							// is not "-r".
							String strType = args[1];
							
							if ( getFireworkEffectType(strType) == null )
							{
								player.sendMessage(prefix + ChatColor.RED + "Invalid type \"" + strType.toLowerCase() + "\"!");
								return true;
							}
							
							// The color shapes follow in the same order, with this validated type.
							if ( args[2].startsWith("-r") )
							{
								if ( args[2].contains(":") )
								{
									String[] inputs = args[2].split(":");
									
									if ( inputs.length < 2 || inputs[1] == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Define an amount of colors to be random chosen!");
										return true;
									}
									
									if ( inputs[1].matches("^[0-9]+$") )
									{
										// A main color count of at most 17, after the capping
										// step.
										int amount = Integer.parseInt(inputs[1]);
										List<Color> colors = new ArrayList<Color>();
										
										while ( colors.size() < amount )
										{
											Color color = getRandomColor();
											
											if ( !colors.contains(color) )
											{
												colors.add(color);
											}
										}
										
										ItemStack item = player.getItemInHand();
										
										if ( item.getType() == Material.FIREWORK )
										{
											FireworkMeta fm = (FireworkMeta) item.getItemMeta();
											FireworkEffect.Builder b = FireworkEffect.builder();
											
											b.with(getFireworkEffectType(strType));
											
											for ( Color color : colors )
											{
												b.withColor(color);
											}
											
											if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
											{
												b.flicker(true);
											}
											else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
											{
												b.flicker(false);
											}
											else if ( args[3].equalsIgnoreCase("-r") )
											{
												b.flicker(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
												return true;
											}
											
											if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
											{
												b.trail(true);
											}
											else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
											{
												b.trail(false);
											}
											else if ( args[4].equalsIgnoreCase("-r") )
											{
												b.trail(new Random().nextBoolean());
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
												return true;
											}
											
											// The fade word is parsed after flicker and trail.
											if ( args[5].startsWith("-r") )
											{
												if ( args[5].contains(":") )
												{
													String[] fadeInputs = args[5].split(":");
													
													if ( fadeInputs.length < 2 || fadeInputs[1] == null )
													{
														player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
														return true;
													}
													
													if ( fadeInputs[1].matches("^[0-9]+$") )
													{
														// A fade count of at most 17, because index 5 was
														// capped too.
														int fadeAmount = Integer.parseInt(fadeInputs[1]);
														List<Color> fadecolors = new ArrayList<Color>();
														
														while ( fadecolors.size() < fadeAmount )
														{
															Color fadecolor = getRandomColor();
															
															if ( !fadecolors.contains(fadecolor) )
															{
																fadecolors.add(fadecolor);
															}
														}
														
														for ( Color fadecolor : fadecolors )
														{
															b.withFade(fadecolor);
														}
													}
													else
													{
														player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
														return true;
													}
												}
												else
												{
													// One random fade color.
													b.withFade(getRandomColor());
												}
											}
											else if ( args[5].equalsIgnoreCase("-a") )
											{
												b.withFade(Color.AQUA);
												b.withFade(Color.BLACK);
												b.withFade(Color.BLUE);
												b.withFade(Color.FUCHSIA);
												b.withFade(Color.GRAY);
												b.withFade(Color.GREEN);
												b.withFade(Color.LIME);
												b.withFade(Color.MAROON);
												b.withFade(Color.NAVY);
												b.withFade(Color.OLIVE);
												b.withFade(Color.ORANGE);
												b.withFade(Color.PURPLE);
												b.withFade(Color.RED);
												b.withFade(Color.SILVER);
												b.withFade(Color.TEAL);
												b.withFade(Color.WHITE);
												b.withFade(Color.YELLOW);
											}
											else if ( args[5].contains(",") )
											{
												String[] strFadeColors = args[5].split(",");
												
												for ( String strFadeColor : strFadeColors )
												{
													if ( getColor(strFadeColor) == null )
													{
														player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
														return true;
													}
												}
												
												for ( String strFadeColor : strFadeColors )
												{
													b.withFade(getColor(strFadeColor));
												}
											}
											else
											{
												// A single fade name.
												String strFadeColor = args[5];
												
												if ( getColor(strFadeColor) == null )
												{
													player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
													return true;
												}
												
												b.withFade(getColor(strFadeColor));
											}
											
											fm.addEffect(b.build());
											item.setItemMeta(fm);
											player.sendMessage(prefix + "Effect added!");
											return true;
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
											return true;
										}
									}
									else
									{
										// A bad main color count is reported before the item is
										// fetched, unlike errors in the flag and fade words.
										player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
										return true;
									}
								}
								else
								{
									// One random main color with a named type and all five later
									// words.
									ItemStack item = player.getItemInHand();
									
									if ( item.getType() == Material.FIREWORK )
									{
										FireworkMeta fm = (FireworkMeta) item.getItemMeta();
										FireworkEffect.Builder b = FireworkEffect.builder();
										
										b.with(getFireworkEffectType(strType));
										b.withColor(getRandomColor());
										
										if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
										{
											b.flicker(true);
										}
										else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
										{
											b.flicker(false);
										}
										else if ( args[3].equalsIgnoreCase("-r") )
										{
											b.flicker(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
											return true;
										}
										
										if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
										{
											b.trail(true);
										}
										else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
										{
											b.trail(false);
										}
										else if ( args[4].equalsIgnoreCase("-r") )
										{
											b.trail(new Random().nextBoolean());
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
											return true;
										}
										
										// Fade handling repeats here unchanged.
										if ( args[5].startsWith("-r") )
										{
											if ( args[5].contains(":") )
											{
												String[] fadeInputs = args[5].split(":");
												
												if ( fadeInputs.length < 2 || fadeInputs[1] == null )
												{
													player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
													return true;
												}
												
												if ( fadeInputs[1].matches("^[0-9]+$") )
												{
													int fadeAmount = Integer.parseInt(fadeInputs[1]);
													List<Color> fadecolors = new ArrayList<Color>();
													
													while ( fadecolors.size() < fadeAmount )
													{
														Color fadecolor = getRandomColor();
														
														if ( !fadecolors.contains(fadecolor) )
														{
															fadecolors.add(fadecolor);
														}
													}
													
													for ( Color fadecolor : fadecolors )
													{
														b.withFade(fadecolor);
													}
												}
												else
												{
													player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
													return true;
												}
											}
											else
											{
												// No colon means a single random fade.
												b.withFade(getRandomColor());
											}
										}
										else if ( args[5].equalsIgnoreCase("-a") )
										{
											b.withFade(Color.AQUA);
											b.withFade(Color.BLACK);
											b.withFade(Color.BLUE);
											b.withFade(Color.FUCHSIA);
											b.withFade(Color.GRAY);
											b.withFade(Color.GREEN);
											b.withFade(Color.LIME);
											b.withFade(Color.MAROON);
											b.withFade(Color.NAVY);
											b.withFade(Color.OLIVE);
											b.withFade(Color.ORANGE);
											b.withFade(Color.PURPLE);
											b.withFade(Color.RED);
											b.withFade(Color.SILVER);
											b.withFade(Color.TEAL);
											b.withFade(Color.WHITE);
											b.withFade(Color.YELLOW);
										}
										else if ( args[5].contains(",") )
										{
											String[] strFadeColors = args[5].split(",");
											
											for ( String strFadeColor : strFadeColors )
											{
												if ( getColor(strFadeColor) == null )
												{
													player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
													return true;
												}
											}
											
											for ( String strFadeColor : strFadeColors )
											{
												b.withFade(getColor(strFadeColor));
											}
										}
										else
										{
											// A single named fade color.
											String strFadeColor = args[5];
											
											if ( getColor(strFadeColor) == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
												return true;
											}
											
											b.withFade(getColor(strFadeColor));
										}
										
										fm.addEffect(b.build());
										item.setItemMeta(fm);
										player.sendMessage(prefix + "Effect added!");
										return true;
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
										return true;
									}
								}
							}
							else if ( args[2].equalsIgnoreCase("-a") )
							{
								// All 17 main colors with a named type.
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(getFireworkEffectType(strType));
									b.withColor(Color.AQUA);
									b.withColor(Color.BLACK);
									b.withColor(Color.BLUE);
									b.withColor(Color.FUCHSIA);
									b.withColor(Color.GRAY);
									b.withColor(Color.GREEN);
									b.withColor(Color.LIME);
									b.withColor(Color.MAROON);
									b.withColor(Color.NAVY);
									b.withColor(Color.OLIVE);
									b.withColor(Color.ORANGE);
									b.withColor(Color.PURPLE);
									b.withColor(Color.RED);
									b.withColor(Color.SILVER);
									b.withColor(Color.TEAL);
									b.withColor(Color.WHITE);
									b.withColor(Color.YELLOW);
									
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
									{
										b.trail(true);
									}
									else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
									{
										b.trail(false);
									}
									else if ( args[4].equalsIgnoreCase("-r") )
									{
										b.trail(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
										return true;
									}
									
									// Fades follow the same shapes as the main colors.
									if ( args[5].startsWith("-r") )
									{
										if ( args[5].contains(":") )
										{
											String[] fadeInputs = args[5].split(":");
											
											if ( fadeInputs.length < 2 || fadeInputs[1] == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
												return true;
											}
											
											if ( fadeInputs[1].matches("^[0-9]+$") )
											{
												int fadeAmount = Integer.parseInt(fadeInputs[1]);
												List<Color> fadecolors = new ArrayList<Color>();
												
												while ( fadecolors.size() < fadeAmount )
												{
													Color fadecolor = getRandomColor();
													
													if ( !fadecolors.contains(fadecolor) )
													{
														fadecolors.add(fadecolor);
													}
												}
												
												for ( Color fadecolor : fadecolors )
												{
													b.withFade(fadecolor);
												}
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
												return true;
											}
										}
										else
										{
											b.withFade(getRandomColor());
										}
									}
									else if ( args[5].equalsIgnoreCase("-a") )
									{
										// All 17 fades.
										b.withFade(Color.AQUA);
										b.withFade(Color.BLACK);
										b.withFade(Color.BLUE);
										b.withFade(Color.FUCHSIA);
										b.withFade(Color.GRAY);
										b.withFade(Color.GREEN);
										b.withFade(Color.LIME);
										b.withFade(Color.MAROON);
										b.withFade(Color.NAVY);
										b.withFade(Color.OLIVE);
										b.withFade(Color.ORANGE);
										b.withFade(Color.PURPLE);
										b.withFade(Color.RED);
										b.withFade(Color.SILVER);
										b.withFade(Color.TEAL);
										b.withFade(Color.WHITE);
										b.withFade(Color.YELLOW);
									}
									else if ( args[5].contains(",") )
									{
										String[] strFadeColors = args[5].split(",");
										
										for ( String strFadeColor : strFadeColors )
										{
											if ( getColor(strFadeColor) == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
												return true;
											}
										}
										
										for ( String strFadeColor : strFadeColors )
										{
											b.withFade(getColor(strFadeColor));
										}
									}
									else
									{
										String strFadeColor = args[5];
										
										if ( getColor(strFadeColor) == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
											return true;
										}
										
										b.withFade(getColor(strFadeColor));
									}
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									player.sendMessage(prefix + "Effect added!");
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// A comma list of main colors with a named type; the echo uses the
							// typed name.
							if ( args[2].contains(",") )
							{
								String[] strColors = args[2].split(",");
								
								for ( String strColor : strColors )
								{
									if ( getColor(strColor) == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
										return true;
									}
								}
								
								ItemStack item = player.getItemInHand();
								
								if ( item.getType() == Material.FIREWORK )
								{
									FireworkMeta fm = (FireworkMeta) item.getItemMeta();
									FireworkEffect.Builder b = FireworkEffect.builder();
									
									b.with(getFireworkEffectType(strType));
									
									for ( String strColor : strColors )
									{
										b.withColor(getColor(strColor));
									}
									
									if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
									{
										b.flicker(true);
									}
									else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
									{
										b.flicker(false);
									}
									else if ( args[3].equalsIgnoreCase("-r") )
									{
										b.flicker(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
										return true;
									}
									
									if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
									{
										b.trail(true);
									}
									else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
									{
										b.trail(false);
									}
									else if ( args[4].equalsIgnoreCase("-r") )
									{
										b.trail(new Random().nextBoolean());
									}
									else
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
										return true;
									}
									
									// The fade word is parsed after the flags, inside the
									// held-item branch.
									if ( args[5].startsWith("-r") )
									{
										if ( args[5].contains(":") )
										{
											String[] fadeInputs = args[5].split(":");
											
											if ( fadeInputs.length < 2 || fadeInputs[1] == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
												return true;
											}
											
											if ( fadeInputs[1].matches("^[0-9]+$") )
											{
												int fadeAmount = Integer.parseInt(fadeInputs[1]);
												List<Color> fadecolors = new ArrayList<Color>();
												
												while ( fadecolors.size() < fadeAmount )
												{
													Color fadecolor = getRandomColor();
													
													if ( !fadecolors.contains(fadecolor) )
													{
														fadecolors.add(fadecolor);
													}
												}
												
												for ( Color fadecolor : fadecolors )
												{
													b.withFade(fadecolor);
												}
											}
											else
											{
												player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
												return true;
											}
										}
										else
										{
											b.withFade(getRandomColor());
										}
									}
									else if ( args[5].equalsIgnoreCase("-a") )
									{
										b.withFade(Color.AQUA);
										b.withFade(Color.BLACK);
										b.withFade(Color.BLUE);
										b.withFade(Color.FUCHSIA);
										b.withFade(Color.GRAY);
										b.withFade(Color.GREEN);
										b.withFade(Color.LIME);
										b.withFade(Color.MAROON);
										b.withFade(Color.NAVY);
										b.withFade(Color.OLIVE);
										b.withFade(Color.ORANGE);
										b.withFade(Color.PURPLE);
										b.withFade(Color.RED);
										b.withFade(Color.SILVER);
										b.withFade(Color.TEAL);
										b.withFade(Color.WHITE);
										b.withFade(Color.YELLOW);
									}
									else if ( args[5].contains(",") )
									{
										// Fade names are validated before any is added.
										String[] strFadeColors = args[5].split(",");
										
										for ( String strFadeColor : strFadeColors )
										{
											if ( getColor(strFadeColor) == null )
											{
												player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
												return true;
											}
										}
										
										for ( String strFadeColor : strFadeColors )
										{
											b.withFade(getColor(strFadeColor));
										}
									}
									else
									{
										String strFadeColor = args[5];
										
										if ( getColor(strFadeColor) == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
											return true;
										}
										
										b.withFade(getColor(strFadeColor));
									}
									
									fm.addEffect(b.build());
									item.setItemMeta(fm);
									
									// The echo lists the type and colors only.
									StringBuilder sb = new StringBuilder();
									
									sb.append(prefix + "Effect added with type \"" + strType.toLowerCase() + "\" and colors \"");
									
									for ( int i = 0; i < strColors.length; i++ )
									{
										if ( i == strColors.length - 1 )
										{
											sb.append(strColors[i].toLowerCase());
										}
										else
										{
											sb.append(strColors[i].toLowerCase() + ", ");
										}
									}
									
									sb.append("\"!");
									player.sendMessage(sb.toString());
									return true;
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
									return true;
								}
							}
							
							// A single named main color with a named type — the last add shape.
							String strColor = args[2];
							
							if ( getColor(strColor) == null )
							{
								player.sendMessage(prefix + ChatColor.RED + "Invalid color \"" + strColor.toLowerCase() + "\"!");
								return true;
							}
							
							ItemStack item = player.getItemInHand();
							
							if ( item.getType() == Material.FIREWORK )
							{
								FireworkMeta fm = (FireworkMeta) item.getItemMeta();
								FireworkEffect.Builder b = FireworkEffect.builder();
								
								b.with(getFireworkEffectType(strType));
								b.withColor(getColor(strColor));
								
								if ( args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("1") )
								{
									b.flicker(true);
								}
								else if ( args[3].equalsIgnoreCase("false") || args[3].equalsIgnoreCase("0") )
								{
									b.flicker(false);
								}
								else if ( args[3].equalsIgnoreCase("-r") )
								{
									b.flicker(new Random().nextBoolean());
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid flicker boolean \"" + args[3] + "\"!");
									return true;
								}
								
								if ( args[4].equalsIgnoreCase("true") || args[4].equalsIgnoreCase("1") )
								{
									b.trail(true);
								}
								else if ( args[4].equalsIgnoreCase("false") || args[4].equalsIgnoreCase("0") )
								{
									b.trail(false);
								}
								else if ( args[4].equalsIgnoreCase("-r") )
								{
									b.trail(new Random().nextBoolean());
								}
								else
								{
									player.sendMessage(prefix + ChatColor.RED + "Invalid trail boolean \"" + args[4] + "\"!");
									return true;
								}
								
								// Fade handling is the same as in the earlier six-word branches.
								if ( args[5].startsWith("-r") )
								{
									if ( args[5].contains(":") )
									{
										String[] fadeInputs = args[5].split(":");
										
										if ( fadeInputs.length < 2 || fadeInputs[1] == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Define an amount of fadecolors to be random chosen!");
											return true;
										}
										
										if ( fadeInputs[1].matches("^[0-9]+$") )
										{
											int fadeAmount = Integer.parseInt(fadeInputs[1]);
											List<Color> fadecolors = new ArrayList<Color>();
											
											while ( fadecolors.size() < fadeAmount )
											{
												Color fadecolor = getRandomColor();
												
												if ( !fadecolors.contains(fadecolor) )
												{
													fadecolors.add(fadecolor);
												}
											}
											
											for ( Color fadecolor : fadecolors )
											{
												b.withFade(fadecolor);
											}
										}
										else
										{
											player.sendMessage(prefix + ChatColor.RED + "The amount must be a number!");
											return true;
										}
									}
									else
									{
										// One random fade color.
										b.withFade(getRandomColor());
									}
								}
								else if ( args[5].equalsIgnoreCase("-a") )
								{
									b.withFade(Color.AQUA);
									b.withFade(Color.BLACK);
									b.withFade(Color.BLUE);
									b.withFade(Color.FUCHSIA);
									b.withFade(Color.GRAY);
									b.withFade(Color.GREEN);
									b.withFade(Color.LIME);
									b.withFade(Color.MAROON);
									b.withFade(Color.NAVY);
									b.withFade(Color.OLIVE);
									b.withFade(Color.ORANGE);
									b.withFade(Color.PURPLE);
									b.withFade(Color.RED);
									b.withFade(Color.SILVER);
									b.withFade(Color.TEAL);
									b.withFade(Color.WHITE);
									b.withFade(Color.YELLOW);
								}
								else if ( args[5].contains(",") )
								{
									// A comma fade list; each name is validated first.
									String[] strFadeColors = args[5].split(",");
									
									for ( String strFadeColor : strFadeColors )
									{
										if ( getColor(strFadeColor) == null )
										{
											player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
											return true;
										}
									}
									
									for ( String strFadeColor : strFadeColors )
									{
										b.withFade(getColor(strFadeColor));
									}
								}
								else
								{
									// A single named fade color.
									String strFadeColor = args[5];
									
									if ( getColor(strFadeColor) == null )
									{
										player.sendMessage(prefix + ChatColor.RED + "Invalid fadecolor \"" + strFadeColor.toLowerCase() + "\"!");
										return true;
									}
									
									b.withFade(getColor(strFadeColor));
								}
								
								// Reached only when the type, colors, both flags and fades all
								// parsed.
								fm.addEffect(b.build());
								item.setItemMeta(fm);
								player.sendMessage(prefix + "Effect added!");
								return true;
							}
							else
							{
								player.sendMessage(prefix + ChatColor.RED + "You need to hold a firework rocket in your hand to add effects!");
								return true;
							}
						}
						else
						{
							// A six-word command without the add node is refused here.
							player.sendMessage(permission);
							return true;
						}
					}
				}
			}
		}
		
		// Reached for non-players, other commands, and any argument shape no branch returns on,
		// such as seven or more words or "/cf add ball".
		return false;
	}
	
	// getRandomColor() offers 17 distinct colors, so "-r:<amount>" for colors (args[2]) and fadecolors (args[5]) is capped at 17.
	private void limitRandomColorAmounts(String[] args)
	{
		// Indexes past the end of args are skipped by the first test, so a three-word command only
		// ever has args[2] checked.
		for ( int i : new int[] { 2, 5 } )
		{
			// Uses the same case-sensitive "-r" prefix and colon tests as the parser, so exactly
			// the words the parser treats as counted random colors get capped.
			if ( i < args.length && args[i].startsWith("-r") && args[i].contains(":") )
			{
				// Split drops trailing empty pieces, so "-r:" gives one piece and is left for the
				// parser to reject.
				String[] inputs = args[i].split(":");
				
				// BigInteger compares numbers of any length without overflow. The digit regex runs
				// first because BigInteger rejects text such as "x", which is left for the
				// parser's number reply.
				if ( inputs.length >= 2 && inputs[1].matches("^[0-9]+$") && new BigInteger(inputs[1]).compareTo(BigInteger.valueOf(17)) > 0 )
				{
					// Rebuilds the word from its first piece and drops anything after the count:
					// "-r:40" becomes "-r:17", and so does "-r:99:5". Because it writes into args,
					// the caller's later reads see the capped value.
					args[i] = inputs[0] + ":17";
				}
			}
		}
	}
	
	/**
	 * Maps the five type words to Bukkit types ignoring case and returns null for anything else.
	 * Callers check for null once before relying on the result. "largeball" is the one spelling
	 * that differs from its enum name, BALL_LARGE.
	 */
	public FireworkEffect.Type getFireworkEffectType(String type)
	{
		// The tests run in the same order as the help listing of types.
		if ( type.equalsIgnoreCase("ball") )
		{
			return FireworkEffect.Type.BALL;
		}
		else if ( type.equalsIgnoreCase("largeball") )
		{
			return FireworkEffect.Type.BALL_LARGE;
		}
		else if ( type.equalsIgnoreCase("burst") )
		{
			return FireworkEffect.Type.BURST;
		}
		else if ( type.equalsIgnoreCase("creeper") )
		{
			return FireworkEffect.Type.CREEPER;
		}
		else if ( type.equalsIgnoreCase("star") )
		{
			return FireworkEffect.Type.STAR;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Picks one of the five types with equal chance, using a new Random per call.
	 */
	public FireworkEffect.Type getRandomFireworkEffectType()
	{
		// nextInt(5) gives 0 to 4. Values 0 to 3 map to BALL, BALL_LARGE, BURST and CREEPER, and
		// the final else takes 4 for STAR.
		int type = new Random().nextInt(5);
		
		if ( type == 0 )
		{
			return FireworkEffect.Type.BALL;
		}
		else if ( type == 1 )
		{
			return FireworkEffect.Type.BALL_LARGE;
		}
		else if ( type == 2 )
		{
			return FireworkEffect.Type.BURST;
		}
		else if ( type == 3 )
		{
			return FireworkEffect.Type.CREEPER;
		}
		else
		{
			// Only 4 reaches here, since nextInt(5) never exceeds 4.
			return FireworkEffect.Type.STAR;
		}
	}
	
	/**
	 * Looks up the 17 names ignoring case; the upper-case literals for white and yellow make no
	 * difference under equalsIgnoreCase. It returns null for any other text, including the empty
	 * piece a doubled comma produces.
	 */
	public Color getColor(String color)
	{
		if ( color.equalsIgnoreCase("aqua") )
		{
			return Color.AQUA;
		}
		else if ( color.equalsIgnoreCase("black") )
		{
			return Color.BLACK;
		}
		else if ( color.equalsIgnoreCase("blue") )
		{
			return Color.BLUE;
		}
		else if ( color.equalsIgnoreCase("fuchsia") )
		{
			return Color.FUCHSIA;
		}
		else if ( color.equalsIgnoreCase("gray") )
		{
			return Color.GRAY;
		}
		else if ( color.equalsIgnoreCase("green") )
		{
			return Color.GREEN;
		}
		else if ( color.equalsIgnoreCase("lime") )
		{
			return Color.LIME;
		}
		else if ( color.equalsIgnoreCase("maroon") )
		{
			return Color.MAROON;
		}
		else if ( color.equalsIgnoreCase("navy") )
		{
			return Color.NAVY;
		}
		else if ( color.equalsIgnoreCase("olive") )
		{
			return Color.OLIVE;
		}
		else if ( color.equalsIgnoreCase("orange") )
		{
			return Color.ORANGE;
		}
		else if ( color.equalsIgnoreCase("purple") )
		{
			return Color.PURPLE;
		}
		else if ( color.equalsIgnoreCase("red") )
		{
			return Color.RED;
		}
		else if ( color.equalsIgnoreCase("silver") )
		{
			return Color.SILVER;
		}
		else if ( color.equalsIgnoreCase("teal") )
		{
			return Color.TEAL;
		}
		else if ( color.equalsIgnoreCase("WHITE") )
		{
			// "white", "White" and "WHITE" all reach this return.
			return Color.WHITE;
		}
		else if ( color.equalsIgnoreCase("YELLOW") )
		{
			return Color.YELLOW;
		}
		else
		{
			// The null return is what every color-validation loop tests before building.
			return null;
		}
	}
	
	/**
	 * Returns one of the 17 shared Color constants, using a new Random per call.
	 */
	public Color getRandomColor()
	{
		// nextInt(17) gives 0 to 16. Indexes 0 to 15 map to the named branches and the else takes
		// 16. The order mirrors getColor, and each color is equally likely.
		int color = new Random().nextInt(17);
		
		if ( color == 0 )
		{
			return Color.AQUA;
		}
		else if ( color == 1 )
		{
			return Color.BLACK;
		}
		else if ( color == 2 )
		{
			return Color.BLUE;
		}
		else if ( color == 3 )
		{
			return Color.FUCHSIA;
		}
		else if ( color == 4 )
		{
			return Color.GRAY;
		}
		else if ( color == 5 )
		{
			return Color.GREEN;
		}
		else if ( color == 6 )
		{
			return Color.LIME;
		}
		else if ( color == 7 )
		{
			return Color.MAROON;
		}
		else if ( color == 8 )
		{
			return Color.NAVY;
		}
		else if ( color == 9 )
		{
			return Color.OLIVE;
		}
		else if ( color == 10 )
		{
			return Color.ORANGE;
		}
		else if ( color == 11 )
		{
			return Color.PURPLE;
		}
		else if ( color == 12 )
		{
			return Color.RED;
		}
		else if ( color == 13 )
		{
			return Color.SILVER;
		}
		else if ( color == 14 )
		{
			return Color.TEAL;
		}
		else if ( color == 15 )
		{
			return Color.WHITE;
		}
		else
		{
			// Only 16 reaches here, since nextInt(17) never exceeds 16.
			return Color.YELLOW;
		}
	}
}
