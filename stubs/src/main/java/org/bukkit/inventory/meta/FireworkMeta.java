// Stand-in for the Bukkit API: the effects and flight power of a firework rocket.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta
{
	private final List<FireworkEffect> effects;
	private int power;
	
	public FireworkMeta()
	{
		effects = new ArrayList<FireworkEffect>();
	}
	
	public FireworkMeta(FireworkMeta other)
	{
		effects = new ArrayList<FireworkEffect>(other.effects);
		power = other.power;
	}
	
	public void addEffect(FireworkEffect effect)
	{
		effects.add(effect);
	}
	
	public void removeEffect(int index)
	{
		effects.remove(index);
	}
	
	public void clearEffects()
	{
		effects.clear();
	}
	
	public boolean hasEffects()
	{
		return !effects.isEmpty();
	}
	
	public List<FireworkEffect> getEffects()
	{
		return Collections.unmodifiableList(new ArrayList<FireworkEffect>(effects));
	}
	
	public int getPower()
	{
		return power;
	}
	
	public void setPower(int power)
	{
		// Takes any int; Bukkit's setPower throws on a negative power and on one too large.
		this.power = power;
	}
}
