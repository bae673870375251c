package com.teltatra.typedvalue;

/**
 * Holds the array reference as given; wrap never copies it.
 */
public class LongArrayBox
{
	public long[] values;

	public static LongArrayBox wrap(long[] values)
	{
		LongArrayBox instance = new LongArrayBox();
		return instance.setValues(values);
	}

	public final LongArrayBox setValues(long[] values)
	{
		this.values = values;
		return this;
	}

}
