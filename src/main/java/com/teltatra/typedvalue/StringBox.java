package com.teltatra.typedvalue;

/**
 * Mutable holder that lets a String be stored in TypedValue and KeyUtil lists.
 */
public class StringBox
{
	public String value;

	public static StringBox wrap(String value)
	{
		StringBox instance = new StringBox();
		return instance.setValue(value);
	}

	public final StringBox setValue(String value)
	{
		this.value = value;
		return this;
	}

}
