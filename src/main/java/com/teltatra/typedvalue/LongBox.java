package com.teltatra.typedvalue;

/**
 * Mutable holder that lets a long be stored as an Object in TypedValue.
 */
public class LongBox
{
	public long value;

	public static LongBox wrap(long value)
	{
		LongBox instance = new LongBox();
		return instance.setValue(value);
	}

	public final LongBox setValue(long value)
	{
		this.value = value;
		return this;
	}

}
