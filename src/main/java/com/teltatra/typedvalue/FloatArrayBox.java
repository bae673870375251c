/*
 * Holds a reference to a float array in a mutable object, so TypedValue can store it as type 9.
 */
package com.teltatra.typedvalue;

public class FloatArrayBox
{
	public float[] values;

	public static FloatArrayBox wrap(float[] values)
	{
		FloatArrayBox instance = new FloatArrayBox();
		return instance.setValues(values);
	}

	public final FloatArrayBox setValues(float[] values)
	{
		this.values = values;
		return this;
	}

}
