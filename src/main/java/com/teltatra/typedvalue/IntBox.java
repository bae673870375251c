/*
 * Wraps one int in a mutable object so TypedValue can store it as type 1.
 */
package com.teltatra.typedvalue;

public class IntBox
{
	public int value;

	public static IntBox wrap(int value)
	{
		IntBox instance = new IntBox();
		return instance.setValue(value);
	}

	public final IntBox setValue(int value)
	{
		this.value = value;
		return this;
	}

}
