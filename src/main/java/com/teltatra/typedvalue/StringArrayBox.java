package com.teltatra.typedvalue;

/**
 * Holds the array reference as given; wrap never copies it.
 */
public class StringArrayBox
{
	public String[] values;

	public static StringArrayBox wrap(String[] values)
	{
		StringArrayBox instance = new StringArrayBox();
		return instance.setValues(values);
	}

	public final StringArrayBox setValues(String[] values)
	{
		this.values = values;
		return this;
	}

}
