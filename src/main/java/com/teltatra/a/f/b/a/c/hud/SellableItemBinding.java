/*
 * Exposes a StatusEntry through BaseProps lookups with two numeric keys: "{Id}" from kind and
 * "{SellValue}" from value. create starts with an empty entry so the getters have a record to
 * read. accepts later swaps in any StatusEntry it receives, and other braced keys go to BaseProps.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.StatusEntry;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class SellableItemBinding extends BaseProps
{
	static public SellableItemBinding create() 
	{
		return new SellableItemBinding().initialize();
	}
	
	public StatusEntry sellable ;
	
	// Only keys wrapped in braces are resolved against the bound record.
	@Override public String localize(String key) {
		if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
			if (key.equals("{Id}"))
				key = ValueConverter.intToString(getId());
			else if (key.equals("{SellValue}"))
				key = ValueConverter.intToString(getSellValue());
			else
				key = super.localize(key);
		}
		return key;
	}
	
	@Override public int intValueOf(String key) {
		// Unbraced keys give 0, "{SellValue}" gives value, and other braced keys go to BaseProps.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{Id}") ? getId()
			: key.equals("{SellValue}") ? getSellValue() : super.intValueOf(key) : 0;
	}
	
	@Override public float floatValueOf(String key) {
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.floatValueOf(key) : 0.0f;
	}
	
	@Override public boolean accepts(Record record) {
		// Other record types and null return false and leave sellable unchanged.
		if (record instanceof StatusEntry)
		{
			this.sellable = (StatusEntry)record;
			return true;
		}
		else
			return false;
	}
	
	@Override public boolean hasKey(String key) {
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.hasKey(key) : false;
	}
	
	@Override public ActionGroup findChild(String key) {
		return super.findChild(key);
	}
	
	public final int getSellValue() {
		return sellable.value;
	}
	
	public final int getId() {
		return sellable.kind;
	}
	
	public final SellableItemBinding initialize() {
		self();
		// Runs after self(), replacing any earlier record with a fresh entry.
		this.sellable = StatusEntry.create();
		return this;
	}
}
