/*
 * Holds a reference to a boolean array in a mutable object, so TypedValue can store it as one
 * value of type 10.
 */
package com.teltatra.typedvalue;

public class BooleanArrayBox
{
	public boolean[] values;

	public static BooleanArrayBox wrap(boolean[] values)
	{
		BooleanArrayBox instance = new BooleanArrayBox();
		return instance.setValues(values);
	}

	public final BooleanArrayBox setValues(boolean[] values)
	{
		this.values = values;
		return this;
	}

}
