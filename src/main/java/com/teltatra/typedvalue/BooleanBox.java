/*
 * Wraps a single boolean in a mutable object whose setter returns itself, so wrap can build and
 * fill it in one call.
 */
package com.teltatra.typedvalue;

public class BooleanBox
{
	public boolean value;

	public static BooleanBox wrap(boolean value)
	{
		BooleanBox instance = new BooleanBox();
		return instance.setValue(value);
	}

	public final BooleanBox setValue(boolean value)
	{
		this.value = value;
		return this;
	}

}
