/*
 * Wraps one float in a mutable object so TypedValue can store it as type 3.
 */
package com.teltatra.typedvalue;

public class FloatBox
{
	public float value;

	public static FloatBox wrap(float value)
	{
		FloatBox instance = new FloatBox();
		return instance.setValue(value);
	}

	public final FloatBox setValue(float value)
	{
		this.value = value;
		return this;
	}

}
