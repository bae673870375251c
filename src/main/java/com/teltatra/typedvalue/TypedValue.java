/*
 * Tags one value with a numeric type code so it can be built from text, stored, read back and
 * compared. Each setter wraps the value in its box class, sets type and resets flag. Each getter
 * casts value back to one box class, so reading with the getter for another type throws
 * ClassCastException. parse turns a type code and source string into a value through
 * SimpleXmlParser and the matching factory. The comparison methods first check that both type
 * codes match, then compare the unboxed numbers.
 */
package com.teltatra.typedvalue;

import com.teltatra.collections.QuestNodeList;
import com.teltatra.collections.Logger;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TypedValue
{

	/**
	 * Holds the box object for every type except 6, which stores the object given to setObject
	 * directly.
	 */
	public Object	value;
	// 1 int, 2 long, 3 float, 4 string, 5 boolean, 6 object,
	// 7 int[], 8 long[], 9 float[], 10 boolean[], 11 String[]
	public int		type;
	/**
	 * Only setIntArray copies isReference into this flag; every other setter resets it to false.
	 */
	public boolean	flag;

	public static TypedValue ofBoolean(boolean value)
	{
		TypedValue instance = new TypedValue();
		return instance.setBoolean(value);
	}

	/**
	 * Works only for type 1; for any other type the value is a different box and the cast fails.
	 */
	public final int getInt()
	{
		return ((IntBox) this.value).value;
	}

	public static TypedValue ofFloat(float value)
	{
		TypedValue instance = new TypedValue();
		return instance.setFloat(value);
	}

	public final TypedValue setBoolean(boolean value)
	{
		this.value = BooleanBox.wrap(value);
		this.type = 5;
		this.flag = false;
		return this;
	}

	/**
	 * value must be a QuestNodeList, stored through setObject.
	 */
	public final QuestNodeList getRef()
	{
		return ((QuestNodeList) this.value);
	}

	public final TypedValue setFloat(float value2)
	{
		value = FloatBox.wrap(value2);
		this.type = 3;
		this.flag = false;
		return this;
	}

	/**
	 * Works only for type 5, whose value is a BooleanBox.
	 */
	public final boolean getBoolean()
	{
		return ((BooleanBox) this.value).value;
	}

	public static TypedValue ofString(String value)
	{
		TypedValue instance = new TypedValue();
		return instance.setString(value);
	}

	public static TypedValue ofIntArray(int[] values, boolean isReference)
	{
		TypedValue instance = new TypedValue();
		return instance.setIntArray(values, isReference);

	}

	public static TypedValue ofLongArray(long[] values)
	{
		TypedValue instance = new TypedValue();
		return instance.setLongArray(values);
	}

	public static TypedValue ofInt(int value)
	{
		TypedValue instance = new TypedValue();
		return instance.setInt(value);
	}

	/**
	 * Returns null for any code without a case here, such as 0 or 6, so callers must check the
	 * result.
	 */
	public static TypedValue parse(String sourceString, int ofType)
	{
		TypedValue result = null;
		switch (ofType)
		{
		case 3:
			result = TypedValue.ofFloat(SimpleXmlParser.parseFloat(sourceString));
			break;
		case 1:
			result = TypedValue.ofInt(SimpleXmlParser.parseInt(sourceString));
			break;
		case 2:
			result = TypedValue.ofLong(SimpleXmlParser.parseLong(sourceString));
			break;
		case 5:
			result = TypedValue.ofBoolean(SimpleXmlParser.parseBoolean(sourceString));
			break;
		case 4:
			result = TypedValue.ofString(sourceString);
			break;

		case 7:
			// The final false argument to ofIntArray leaves flag clear for parsed arrays.
			result = TypedValue.ofIntArray(SimpleXmlParser.parseInts(sourceString, false), false);
			break;
		case 8:
			result = TypedValue.ofLongArray(SimpleXmlParser.parseLongs(sourceString));
			break;

		case 9:
			result = TypedValue.ofFloatArray(SimpleXmlParser.parseFloats(sourceString));
			break;

		case 10:
			result = TypedValue.ofBooleanArray(SimpleXmlParser.parseBooleans(sourceString));
			break;

		case 11:
			result = TypedValue.ofStringArray(SimpleXmlParser.splitCsv(sourceString));
			break;

		}

		return result;
	}

	/**
	 * Works only for type 2, whose value is a LongBox.
	 */
	public final long getLong()
	{
		return ((LongBox) this.value).value;
	}

	public final TypedValue setLong(long value2)
	{
		value = LongBox.wrap(value2);
		this.type = 2;
		this.flag = false;
		return this;
	}

	public final TypedValue setInt(int value2)
	{
		value = IntBox.wrap(value2);
		this.type = 1;
		this.flag = false;
		return this;
	}

	/**
	 * A type mismatch is logged and returns false rather than throwing. Types 1 to 5 compare their
	 * unboxed values, and floats use ==, so NaN never equals itself. Every other type compares
	 * getObject by reference. For array types that is the box that each setter creates, so two
	 * array values match only when they share the same box.
	 */
	public final boolean equalsTo(TypedValue wrappedValue)
	{
		if (wrappedValue.type != type)
		{
			Logger.logInfo("Type mismatch comparing WrappedObjects", null);
			return false;
		}
		boolean equals;
		switch (type)
		{
		case 1:
			equals = getInt() == wrappedValue.getInt();
			break;
		case 2:
			equals = getLong() == wrappedValue.getLong();
			break;
		case 3:
			equals = getFloat() == wrappedValue.getFloat();
			break;
		case 4:
			equals = StringUtils.stringEquals(getString(), wrappedValue.getString());
			break;
		case 5:
			equals = getBoolean() == wrappedValue.getBoolean();
			break;
		default:
			equals = getObject() == wrappedValue.getObject();
			break;
		}
		return equals;
	}

	/**
	 * Works only for type 3, whose value is a FloatBox.
	 */
	public final float getFloat()
	{
		return ((FloatBox) this.value).value;
	}

	public final TypedValue setBooleanArray(boolean[] values)
	{
		this.value = BooleanArrayBox.wrap(values);
		this.type = 10;
		this.flag = false;
		return this;
	}

	/**
	 * Returns the box, not the raw value, for every type except 6; for example, after setInt(5) it
	 * returns an IntBox holding 5.
	 */
	public final Object getObject()
	{
		return this.value;
	}

	/**
	 * The only setter that keeps a caller-supplied flag.
	 */
	public final TypedValue setIntArray(int[] values, boolean isReference)
	{
		this.value = IntArrayBox.wrap(values);
		this.type = 7;
		this.flag = isReference;
		return this;
	}

	public final TypedValue setLongArray(long[] values)
	{
		this.value = LongArrayBox.wrap(values);
		this.type = 8;
		this.flag = false;
		return this;
	}

	/**
	 * Only types 1, 2 and 3 are ordered; strings, booleans, objects and arrays always give false,
	 * as does a type mismatch.
	 */
	public final boolean isGreater(TypedValue wrappedValue)
	{
		if (wrappedValue.type != type)
		{
			Logger.logInfo("Type mismatch comparing WrappedObjects", null);
			return false;
		}
		boolean result = false;
		switch (type)
		{
		case 1:
			result = (getInt() > wrappedValue.getInt()) ? true : false;
			break;
		case 2:
			result = (getLong() > wrappedValue.getLong()) ? true : false;
			break;
		case 3:
			result = (getFloat() > wrappedValue.getFloat()) ? true : false;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Uses the same rules as isGreater: false on a type mismatch and false for any type other than
	 * 1, 2 or 3.
	 */
	public final boolean isLess(TypedValue wrappedValue)
	{
		if (wrappedValue.type != type)
		{
			Logger.logInfo("Type mismatch comparing WrappedObjects", null);
			return false;
		}
		boolean result = false;
		switch (type)
		{
		case 1:
			result = (getInt() < wrappedValue.getInt()) ? true : false;
			break;
		case 2:
			result = (getLong() < wrappedValue.getLong()) ? true : false;
			break;
		case 3:
			result = (getFloat() < wrappedValue.getFloat()) ? true : false;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * True when every bit set in the argument is also set here. For example, 0b1011 has flags
	 * 0b0011 because 0b1011 & 0b0011 = 0b0011, but it does not have 0b0100. An argument of 0
	 * always matches. Only types 1 and 2 are handled; every other type gives false.
	 */
	public final boolean hasFlags(TypedValue wrappedValue)
	{
		if (wrappedValue.type != type)
		{
			Logger.logInfo("Type mismatch comparing WrappedObjects", null);

			return false;

		}
		boolean result = false;
		switch (type)
		{
		case 1:
			if ((getInt() & wrappedValue.getInt()) == wrappedValue.getInt())
				result = true;
			else
				result = false;
			break;
		case 2:
			if ((getLong() & wrappedValue.getLong()) == wrappedValue.getLong())
				result = true;
			else
				result = false;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Not the negation of isLess. A type mismatch or a non-numeric type gives false from both
	 * methods, and a float NaN on either side makes both false.
	 */
	public final boolean isGreaterOrEqual(TypedValue wrappedValue)
	{
		if (wrappedValue.type != type)
		{
			Logger.logInfo("Type mismatch comparing WrappedObjects", null);

			return false;

		}
		boolean result = false;
		switch (type)
		{
		case 1:
			if (getInt() >= wrappedValue.getInt())
				result = true;
			else
				result = false;
			break;
		case 2:
			if (getLong() >= wrappedValue.getLong())
				result = true;
			else
				result = false;
			break;
		case 3:
			if (getFloat() >= wrappedValue.getFloat())
				result = true;
			else
				result = false;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Like isGreaterOrEqual, this gives false on a type mismatch, for types other than 1 to 3, and
	 * when either float is NaN.
	 */
	public final boolean isLessOrEqual(TypedValue wrappedValue)
	{
		if (wrappedValue.type != type)
		{
			Logger.logInfo("Type mismatch comparing WrappedObjects", null);

			return false;

		}
		boolean result = false;
		switch (type)
		{
		case 1:
			if (getInt() <= wrappedValue.getInt())
				result = true;
			else
				result = false;
			break;
		case 2:
			if (getLong() <= wrappedValue.getLong())
				result = true;
			else
				result = false;
			break;
		case 3:
			if (getFloat() <= wrappedValue.getFloat())
				result = true;
			else
				result = false;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Works only for type 4, whose value is a StringBox.
	 */
	public final String getString()
	{
		return ((StringBox) this.value).value;
	}
 
	/**
	 * Stores the object without a box, so getObject returns it directly and getRef can cast it
	 * back to a QuestNodeList.
	 */
	public final TypedValue setObject(Object value2) {
		value = value2;
		type = 6;
		flag = false;
		return this;
	}

	public final TypedValue setString(String value2)
	{
		value = StringBox.wrap(value2);
		this.type = 4;
		this.flag = false;
		return this;
	}

	public static TypedValue ofFloatArray(float[] floatValues)
	{
		TypedValue instance = new TypedValue();
		return instance.setFloatArray(floatValues);
	}

	public static TypedValue ofBooleanArray(boolean[] boolValues)
	{
		TypedValue instance = new TypedValue();
		return instance.setBooleanArray(boolValues);
	}

	public final TypedValue setFloatArray(float[] values)
	{
		this.value = FloatArrayBox.wrap(values);
		this.type = 9;
		this.flag = false;
		return this;
	}

	public static TypedValue ofLong(long value)
	{
		TypedValue instance = new TypedValue();
		return instance.setLong(value);
	}

	/**
	 * The factory TypedPropertyMap.put uses to wrap any value, which gives the value type 6.
	 */
	public static TypedValue ofObject(Object object)
	{
		TypedValue instance = new TypedValue();
		return instance.setObject(object);
	}

	public static TypedValue ofStringArray(String[] values)
	{
		TypedValue instance = new TypedValue();
		return instance.setStringArray(values);
	}

	public final TypedValue setStringArray(String[] values)
	{
		this.value = StringArrayBox.wrap(values);
		this.type = 11;
		this.flag = false;
		return this;
	}

}
