/*
 * Holds a reference to an int array in a mutable object, so TypedValue can store it as type 7.
 */
package com.teltatra.typedvalue;

public class IntArrayBox
{
	public int[] values;

	public static IntArrayBox wrap(int[] values)
	{
		IntArrayBox instance = new IntArrayBox();
		return instance.setValues(values);
	}

	public final IntArrayBox setValues(int[] values)
	{
		this.values = values;
		return this;
	}

}
