/*
 * Exposes an IntPair as two numeric keys for BaseProps lookups. "{MSPFame}" reads first and
 * "{MSPCoins}" reads second, both as text through localize and as ints through intValueOf. of and
 * bind supply the pair, accepts may replace it, and every other braced key is answered by
 * BaseProps.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.IntPair;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class MspBalanceBinding extends BaseProps
{
	static public MspBalanceBinding of(IntPair msp)
	{
		return new MspBalanceBinding().bind(msp);
	}

	public IntPair msp ;

	// Only keys wrapped in braces are resolved against the bound record.
	@Override public String localize(String key) {
		if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
			if (key.equals("{MSPFame}"))
				key = ValueConverter.intToString(getMspFame());
			else if (key.equals("{MSPCoins}"))
				key = ValueConverter.intToString(getMspCoins());
			else
				key = super.localize(key);
		}
		return key;
	}
	
	@Override public int intValueOf(String key) {
		// With first 40 and second 7, "{MSPCoins}" returns 7 and "{MSPFame}" returns 40; unbraced
		// keys return 0.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{MSPFame}") ? getMspFame()
			: key.equals("{MSPCoins}") ? getMspCoins()
			: super.intValueOf(key) : 0;
	}
	
	@Override public float floatValueOf(String key) {
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.floatValueOf(key) : 0.0f;
	}
	
	/**
	 * A null pair makes both getters throw NullPointerException when read.
	 */
	public final MspBalanceBinding bind(IntPair msp) {
		self();
		this.msp = msp;
		return this;
	}
	
	@Override public boolean accepts(Record record) {
		// Only an IntPair replaces the bound pair; other records and null return false.
		if (record instanceof IntPair)
		{
			this.msp = (IntPair)record;
			return true;
		}
		else
			return false;
	}
	
	@Override public boolean hasKey(String key) {
		// No flags are defined, so braced keys go to BaseProps and unbraced ones give false.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.hasKey(key) : false;
	}
	
	@Override public ActionGroup findChild(String key) {
		return super.findChild(key);
	}

	public final int getMspFame() {
		return msp.first;
	}
	
	public final int getMspCoins() {
		return msp.second;
	}
}
