// Stand-in for the Bukkit API: one firework explosion, made with a Builder and not changed after.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FireworkEffect
{
	public enum Type
	{
		BALL, BALL_LARGE, BURST, CREEPER, STAR
	}
	
	private final Type type;
	private final List<Color> colors;
	private final List<Color> fadeColors;
	private final boolean flicker;
	private final boolean trail;
	
	private FireworkEffect(Builder b)
	{
		type = b.type;
		colors = Collections.unmodifiableList(new ArrayList<Color>(b.colors));
		fadeColors = Collections.unmodifiableList(new ArrayList<Color>(b.fadeColors));
		flicker = b.flicker;
		trail = b.trail;
	}
	
	public static Builder builder()
	{
		return new Builder();
	}
	
	public Type getType()
	{
		return type;
	}
	
	public List<Color> getColors()
	{
		return colors;
	}
	
	public List<Color> getFadeColors()
	{
		return fadeColors;
	}
	
	public boolean hasFlicker()
	{
		return flicker;
	}
	
	public boolean hasTrail()
	{
		return trail;
	}
	
	public static final class Builder
	{
		private Type type;
		private final List<Color> colors = new ArrayList<Color>();
		private final List<Color> fadeColors = new ArrayList<Color>();
		private boolean flicker;
		private boolean trail;
		
		public Builder with(Type type)
		{
			this.type = type;
			return this;
		}
		
		public Builder withColor(Color color)
		{
			colors.add(color);
			return this;
		}
		
		public Builder withFade(Color color)
		{
			fadeColors.add(color);
			return this;
		}
		
		public Builder flicker(boolean flicker)
		{
			this.flicker = flicker;
			return this;
		}
		
		public Builder trail(boolean trail)
		{
			this.trail = trail;
			return this;
		}
		
		public FireworkEffect build()
		{
			// The type starts as null here, where Bukkit's builder starts at BALL; this build also
			// accepts no colours, which Bukkit rejects.
			return new FireworkEffect(this);
		}
	}
}
