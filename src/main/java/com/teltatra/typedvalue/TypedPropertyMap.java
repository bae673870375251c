/*
 * A PropertyMap whose values are TypedValue objects. put wraps any value as a type-6 object,
 * putValue stores a given TypedValue unchanged, and getValue and getInt cast the stored value
 * back.
 */
package com.teltatra.typedvalue;

public class TypedPropertyMap extends PropertyMap
{
	public static TypedPropertyMap createTyped()
	{
		TypedPropertyMap instance = new TypedPropertyMap();
		return instance.initTyped();
	}

	public final TypedPropertyMap initTyped()
	{
		super.init();
		return this;
	}

	public final TypedValue getValue(String key)
	{
		TypedValue ret;
		ret = (TypedValue) super.get(key);
		return ret;
	}

	public final int getInt(String key)
	{
		TypedValue ret;
		ret = (TypedValue) super.get(key);
		// Needs a TypedValue that holds an IntBox, such as one built by ofInt. A missing key gives
		// null and the call throws; a value stored through put holds the raw object, so the cast
		// fails unless that object is itself an IntBox.
		return ret.getInt();
	}

	@Override
	public PropertyMap put(String key, Object value)
	{
		super.put(key, TypedValue.ofObject(value));
		return this;
	}

	public final TypedPropertyMap putValue(String key, TypedValue value)
	{
		super.put(key, value);
		return this;
	}
}
