/*
 * Drives the plug-in end to end. Each test builds a fresh StandInServer from the plugin.yml on the
 * test class path and an op player holding a firework rocket, types command lines through
 * dispatch, and checks two things: the replies collected on the sender, and the effects and power
 * left on the held item. The helpers share the server and player fields, which load resets before
 * every test; tests that need a non-op or an empty hand replace player before typing. Replies are
 * compared in full, colour codes included, against strings built from PREFIX and ERROR.
 */
package me.Daldeza.CreativeFireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import standin.StandInPlayer;
import standin.StandInSender;
import standin.StandInServer;

/**
 * Loads the plug-in from plugin.yml as the stand-in server does and types its commands.
 */
public class CreativeFireworksTest
{
	/**
	 * Every plug-in reply is expected to start with exactly this string, codes included;
	 * helpColorsNamesTheColorsThatAddAccepts cuts it off by its length to get the bare colour
	 * names.
	 */
	private static final String PREFIX = ChatColor.GOLD + "[CreativeFireworks]" + ChatColor.GRAY + " ";
	/**
	 * Error replies carry the red code straight after the prefix; permission refusals are exactly
	 * this string, with no text after it.
	 */
	private static final String ERROR = PREFIX + ChatColor.RED;
	
	private StandInServer server;
	private StandInPlayer player;
	
	@Before
	public void load() throws Exception
	{
		// The test class loader must find plugin.yml and the plug-in's main class; the constructor
		// also calls onEnable, so every test starts from a newly enabled plug-in.
		server = new StandInServer(getClass().getClassLoader());
		// An op with no permission nodes, holding a new rocket whose meta has no effects and power
		// 0.
		player = new StandInPlayer(true, new ArrayList<String>(), new ItemStack(Material.FIREWORK));
	}
	
	/**
	 * Clears earlier messages first, so the returned list (the sender's own list, not a copy)
	 * holds only what this line produced; the next call on the same sender empties it again.
	 */
	private List<String> type(StandInSender sender, String line)
	{
		sender.messages.clear();
		server.dispatch(sender, line);
		return sender.messages;
	}
	
	/** Types the line as the player and returns the one reply. */
	private String reply(String line)
	{
		List<String> messages = type(player, line);
		// Fails, showing every message, when the line gives none or several, so a test expecting
		// one reply also proves that nothing else was sent.
		assertEquals(messages.toString(), 1, messages.size());
		return messages.get(0);
	}
	
	private List<FireworkEffect> effects()
	{
		// ItemStack.getItemMeta hands out a copy, so the plug-in's changes show here only once it
		// has stored them back with setItemMeta; each call sees the item's state at that moment.
		return player.getItemInHand().getItemMeta().getEffects();
	}
	
	private FireworkEffect onlyEffect()
	{
		// Also fails when the command left no effect at all.
		assertEquals(1, effects().size());
		return effects().get(0);
	}
	
	private static void assertDistinct(int count, List<Color> colors)
	{
		assertEquals(count, colors.size());
		// Both sizes equal count only when there are count colours with none repeated; Color
		// equality is by RGB value.
		assertEquals(count, new HashSet<Color>(colors).size());
	}
	
	@Test
	public void infoScreen()
	{
		assertEquals(Arrays.asList(PREFIX + ChatColor.UNDERLINE + "Creative Fireworks:", PREFIX + "Version: 1.0", PREFIX + "Author: Daldeza", PREFIX + "Website: " + ChatColor.DARK_BLUE + "https://example.org/creativefireworks", PREFIX + "Type \"/cf help\" for help!"), type(player, "cf"));
	}
	
	@Test
	public void help()
	{
		List<String> messages = type(player, "creativefireworks help");
		assertEquals(8, messages.size());
		assertEquals(PREFIX + ChatColor.UNDERLINE + "Help:", messages.get(0));
		assertEquals(PREFIX + "/cf set duration <duration>", messages.get(7));
	}
	
	@Test
	public void helpTypes()
	{
		assertEquals(Arrays.asList(PREFIX + ChatColor.UNDERLINE + "Available types:", PREFIX + "ball", PREFIX + "largeball", PREFIX + "burst", PREFIX + "creeper", PREFIX + "star"), type(player, "cf help types"));
	}
	
	@Test
	public void helpColorsNamesTheColorsThatAddAccepts()
	{
		List<String> messages = type(player, "cf help colors");
		// A heading plus 17 colour lines.
		assertEquals(18, messages.size());
		assertEquals(PREFIX + ChatColor.UNDERLINE + "Available colors:", messages.get(0));
		StringBuilder all = new StringBuilder();
		
		for ( String message : messages.subList(1, 18) )
		{
			all.append(all.length() == 0 ? "" : ",").append(message.substring(PREFIX.length()));
		}
		
		type(player, "cf add ball " + all);
		assertDistinct(17, onlyEffect().getColors());
	}
	
	@Test
	public void addTypeAndColorList()
	{
		// Case is ignored in the type and colour words, while the reply names the colours in lower
		// case, joined with ", ".
		assertEquals(PREFIX + "Effect added with type \"star\" and colors \"red, blue\"!", reply("cf add star Red,BLUE"));
		FireworkEffect effect = onlyEffect();
		assertEquals(Type.STAR, effect.getType());
		assertEquals(Arrays.asList(Color.RED, Color.BLUE), effect.getColors());
		// With neither word given, flicker and trail default to false.
		assertEquals(Arrays.asList(false, false), Arrays.asList(effect.hasFlicker(), effect.hasTrail()));
	}
	
	@Test
	public void addWithFlicker()
	{
		// A single extra word sets flicker only; "TRUE" is accepted, so the boolean word is read
		// without regard to case.
		assertEquals(PREFIX + "Effect added with type \"burst\" and colors \"red, green\"!", reply("cf add burst red,green TRUE"));
		FireworkEffect effect = onlyEffect();
		assertEquals(Arrays.asList(Color.RED, Color.GREEN), effect.getColors());
		assertEquals(Arrays.asList(true, false), Arrays.asList(effect.hasFlicker(), effect.hasTrail()));
	}
	
	@Test
	public void addWithFlickerAndTrail()
	{
		// The booleans also take 0 and 1: here 0 leaves flicker off and 1 turns trail on.
		assertEquals(PREFIX + "Effect added with type \"creeper\" and colors \"navy, teal\"!", reply("cf add creeper navy,teal 0 1"));
		FireworkEffect effect = onlyEffect();
		assertEquals(Type.CREEPER, effect.getType());
		assertEquals(Arrays.asList(false, true), Arrays.asList(effect.hasFlicker(), effect.hasTrail()));
	}
	
	@Test
	public void addWithFadeColors()
	{
		// The fifth word is the fade colour list, read only after both booleans.
		assertEquals(PREFIX + "Effect added with type \"largeball\" and colors \"red, lime\"!", reply("cf add largeball red,lime 1 true blue,white"));
		FireworkEffect effect = onlyEffect();
		assertEquals(Type.BALL_LARGE, effect.getType());
		assertEquals(Arrays.asList(Color.RED, Color.LIME), effect.getColors());
		assertEquals(Arrays.asList(Color.BLUE, Color.WHITE), effect.getFadeColors());
		assertEquals(Arrays.asList(true, true), Arrays.asList(effect.hasFlicker(), effect.hasTrail()));
	}
	
	@Test
	public void addRandomStacksEffects()
	{
		assertEquals(PREFIX + "Random effect added!", reply("cf add random"));
		// The second effect is added after the first rather than replacing it.
		reply("cf add random");
		assertEquals(2, effects().size());
		
		for ( FireworkEffect effect : effects() )
		{
			assertTrue(effect.getType() != null);
			// Colour and fade lists may differ in length, but each holds 1 to 17 colours with none
			// repeated.
			assertDistinct(effect.getColors().size(), effect.getColors());
			assertDistinct(effect.getFadeColors().size(), effect.getFadeColors());
			assertTrue(effect.getColors().size() >= 1 && effect.getColors().size() <= 17);
			assertTrue(effect.getFadeColors().size() >= 1 && effect.getFadeColors().size() <= 17);
		}
	}
	
	@Test
	public void removeTypeTakesOnlyTheFirstOfThatType()
	{
		reply("cf add ball red");
		reply("cf add star red");
		reply("cf add ball blue");
		// Matching on type ignores case and removes only the first ball, so the star moves to the
		// front and the later blue ball stays.
		assertEquals(PREFIX + "Effect \"ball\" removed!", reply("cf remove BALL"));
		assertEquals(2, effects().size());
		assertEquals(Type.STAR, effects().get(0).getType());
		assertEquals(Arrays.asList(Color.BLUE), effects().get(1).getColors());
	}
	
	@Test
	public void removeAll()
	{
		reply("cf add ball red");
		reply("cf add star red");
		assertEquals(PREFIX + "All effects were removed!", reply("cf remove -a"));
		assertEquals(0, effects().size());
	}
	
	@Test
	public void setDuration()
	{
		assertEquals(PREFIX + "Flight duration set to 2!", reply("cf set duration 2"));
		// The flight duration is stored as the meta's power.
		assertEquals(2, player.getItemInHand().getItemMeta().getPower());
	}
	
	@Test
	public void usageForConsoleAndForAShapeWithNoBranch()
	{
		StandInSender console = new StandInSender(true, new ArrayList<String>());
		// The console gets only the bare usage line from plugin.yml, which the server sends when
		// onCommand returns false.
		assertEquals(Arrays.asList("/cf help"), type(console, "cf"));
		assertEquals("/cf help", reply("cf foo"));
		// The server replaces <command> in the usage with the word typed, so the long name shows
		// up here.
		assertEquals("/creativefireworks help", reply("creativefireworks help foo"));
	}
	
	@Test
	public void permissionNodesAreCheckedForNonOps()
	{
		// The node must match the plug-in's string exactly, case included, because hasPermission
		// only looks it up in this list.
		player = new StandInPlayer(false, Arrays.asList("creativeFireworks.add"), new ItemStack(Material.FIREWORK));
		// The info screen, random effects and duration are all refused with the bare ERROR reply,
		// while a plain add with the add node works.
		assertEquals(ERROR, reply("cf"));
		assertEquals(ERROR, reply("cf add random"));
		assertEquals(ERROR, reply("cf set duration 2"));
		// A non-op gets the short reply, which names neither the type nor the colours.
		assertEquals(PREFIX + "Effect added!", reply("cf add ball red"));
		assertEquals(1, effects().size());
	}
	
	@Test
	public void randomTypeAndRandomColor()
	{
		// -r in the type place picks a random type, which the reply then names.
		String reply = reply("cf add -r red,blue");
		assertEquals(PREFIX + "Effect added with type \"" + effects().get(0).getType().name().toLowerCase() + "\" and colors \"red, blue\"!", reply);
		reply("cf remove -a");
		// -r in the colour place gives exactly one random colour, and a random type brings the
		// short reply.
		assertEquals(PREFIX + "Effect added!", reply("cf add -r -r"));
		assertEquals(1, onlyEffect().getColors().size());
	}
	
	// Without the cap, -r:40 would draw distinct colours for ever.
	@Test(timeout = 10000)
	public void randomColorAmountsAreDistinctAndCappedAt17()
	{
		// -r:5 asks for five distinct random colours; the reply states the count instead of naming
		// them.
		assertEquals(PREFIX + "Effect added with type \"ball\" and 5 random colors!", reply("cf add ball -r:5"));
		assertDistinct(5, onlyEffect().getColors());
		// 40 is more than the 17 colours there are, so both the reported count and the number
		// drawn are 17.
		assertEquals(PREFIX + "Effect added with type \"ball\" and 17 random colors!", reply("cf add ball -r:40"));
		reply("cf remove -a");
		// Word by word: a random type, then 99999999999 colours (beyond int, yet capped to 17),
		// then random flicker and trail, then 40 fade colours, also capped to 17.
		reply("cf add -r -r:99999999999 -r -r -r:40");
		assertDistinct(17, onlyEffect().getColors());
		assertDistinct(17, onlyEffect().getFadeColors());
	}
	
	@Test
	public void randomColorAmountMustBeGiven()
	{
		assertEquals(ERROR + "Define an amount of colors to be random chosen!", reply("cf add ball -r:"));
		assertEquals(ERROR + "The amount must be a number!", reply("cf add ball -r:x"));
		// The same two checks apply to the fade list, which comes after the booleans, given here
		// as 1 1.
		assertEquals(ERROR + "Define an amount of fadecolors to be random chosen!", reply("cf add ball red 1 1 -r:"));
		assertEquals(ERROR + "The amount must be a number!", reply("cf add ball red 1 1 -r:x"));
		// No rejected line leaves an effect behind.
		assertEquals(0, effects().size());
	}
	
	@Test
	public void allColorsAsColorsAndFades()
	{
		// -a stands for every colour, both as colours and as fades, and gives them in the same
		// order.
		reply("cf add ball -a 1 1 -a");
		assertDistinct(17, onlyEffect().getColors());
		assertEquals(onlyEffect().getColors(), onlyEffect().getFadeColors());
	}
	
	@Test
	public void invalidValuesAreNamedAndLeaveTheRocketUnchanged()
	{
		reply("cf add ball red");
		assertEquals(ERROR + "Invalid type \"foo\"!", reply("cf add Foo red"));
		assertEquals(ERROR + "Invalid color \"pink\"!", reply("cf add ball red,Pink"));
		assertEquals(ERROR + "Invalid flicker boolean \"maybe\"!", reply("cf add ball red maybe"));
		assertEquals(ERROR + "Invalid trail boolean \"maybe\"!", reply("cf add ball red true maybe"));
		// Words are checked in order: -r passes as the type, -a as the colours, 1 as flicker, so
		// the first bad word is the trail "2".
		assertEquals(ERROR + "Invalid trail boolean \"2\"!", reply("cf add -r -a 1 2 red"));
		assertEquals(ERROR + "Invalid fadecolor \"pink\"!", reply("cf add ball red 1 1 blue,pink"));
		assertEquals(ERROR + "Invalid type \"foo\"!", reply("cf remove foo"));
		// After every rejected line the rocket still holds only the first red ball.
		assertEquals(Arrays.asList(Color.RED), onlyEffect().getColors());
	}
	
	@Test
	public void emptyHand()
	{
		// An AIR item has no meta at all.
		player = new StandInPlayer(true, new ArrayList<String>(), new ItemStack(Material.AIR));
		assertEquals(ERROR + "You need to hold a firework rocket in your hand to add effects!", reply("cf add ball red"));
		assertEquals(ERROR + "You need to hold a firework rocket in your hand to remove effects!", reply("cf remove -a"));
		// set duration reuses the wording of add.
		assertEquals(ERROR + "You need to hold a firework rocket in your hand to add effects!", reply("cf set duration 2"));
	}
	
	@Test
	public void removingWhatTheRocketLacks()
	{
		// Both remove forms check for an empty rocket before looking at the type.
		assertEquals(ERROR + "Your firework rocket has no effects to remove!", reply("cf remove ball"));
		assertEquals(ERROR + "Your firework rocket has no effects to remove!", reply("cf remove -a"));
		reply("cf add ball red");
		assertEquals(ERROR + "Your firework rocket has not the effect \"star\"!", reply("cf remove star"));
		assertEquals(1, effects().size());
	}
	
	@Test
	public void durationMustBeANewNumberFrom1To3()
	{
		assertEquals(ERROR + "The duration must be a number between 1 and 3!", reply("cf set duration 0"));
		assertEquals(ERROR + "The duration must be a number between 1 and 3!", reply("cf set duration 4"));
		// A number beyond int range gets the range message, not the not-a-number one.
		assertEquals(ERROR + "The duration must be a number between 1 and 3!", reply("cf set duration 99999999999"));
		assertEquals(ERROR + "The duration must be a number!", reply("cf set duration x"));
		reply("cf set duration 3");
		// Setting the power it already has is an error, and the power stays 3.
		assertEquals(ERROR + "Your firework rocket has already a flight duration of 3!", reply("cf set duration 3"));
		assertEquals(3, player.getItemInHand().getItemMeta().getPower());
	}
}
