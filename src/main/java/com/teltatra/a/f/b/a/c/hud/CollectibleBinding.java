/*
 * Adapts a ChannelConfig record to BaseProps' key lookups, resolving brace-wrapped keys like
 * "{Level}" through typed getters and handing other braced keys to BaseProps. The record is
 * supplied through of and bind, or replaced by accepts. Each getter reads the collectible field,
 * so every lookup reflects the most recently bound config.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.ChannelConfig;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class CollectibleBinding extends BaseProps
{
	/**
	 * The binding holds exactly the record passed; with a null argument, every getter throws
	 * NullPointerException when it dereferences the field.
	 */
	static public CollectibleBinding of(ChannelConfig collectible)
	{
		return new CollectibleBinding().bind(collectible);
	}

	public ChannelConfig collectible ;
	
	// Only keys wrapped in braces are resolved against the bound record.
	@Override public String localize(String key) {
		// Unbraced keys return as given. "{Level}" returns priority as text, and "{Image}" returns
		// level as text.
		if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
			if (key.equals("{Name}"))
				key = getName();
			else if (key.equals("{CreatorId}"))
				key = ValueConverter.intToString(getCreatorId());
			else if (key.equals("{Image}"))
				key = ValueConverter.intToString(getImage());
			else if (key.equals("{Identifier}"))
				key = getIdentifier();
			else if (key.equals("{CollectActionAvailable}"))
				key = ValueConverter.booleanToString(isCollectActionAvailable());
			else if (key.equals("{Level}"))
			{
				key = ValueConverter.intToString(getLevel());
			}
			else 
				key = super.localize(key);
		}
		return key;
	}
	
	@Override public int intValueOf(String key) {
		// The three int keys map to size, level and priority; unbraced keys give 0.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{CreatorId}") ? getCreatorId()
			: key.equals("{Image}") ? getImage()
			: key.equals("{Level}") ? getLevel() : super.intValueOf(key) : 0;
	}
	
	@Override public float floatValueOf(String key) {
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.floatValueOf(key) : 0.0f;
	}
	
	@Override public boolean accepts(Record record) {
		// Only ChannelConfig is taken; anything else, null included, returns false and keeps the
		// old record.
		if (record instanceof ChannelConfig)
		{
			this.collectible = (ChannelConfig)record;
			return true;
		}
		else
			return false;
	}
	
	@Override public boolean hasKey(String key) {
		// Only "{CollectActionAvailable}" is answered here, and the answer is the enabled flag
		// itself.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{CollectActionAvailable}") ? isCollectActionAvailable() : super.hasKey(key) : false;
	}
	
	@Override public ActionGroup findChild(String key) {
		// No list keys are defined for collectibles, so every child lookup is answered by
		// BaseProps.
		return super.findChild(key);
	}
	
	public final CollectibleBinding bind(ChannelConfig collectible) {
		self();
		this.collectible = collectible;
		return this;
	}
	
	public final int getImage() {
		return collectible.level;
	}
	
	public final String getName() {
		return collectible.channel;
	}
	
	public final int getCreatorId() {
		return collectible.size;
	}
	
	public final String getIdentifier() {
		return collectible.label;
	}
	
	public final boolean isCollectActionAvailable() {
		return collectible.enabled;
	}
	
	public final int getLevel() {
		return collectible.priority;
	}
}
