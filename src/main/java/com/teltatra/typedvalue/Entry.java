/*
 * Pairs a string key with any value; PropertyMap keeps these in buckets and overwrites value in
 * place when the same key is put again.
 */
package com.teltatra.typedvalue;

public class Entry
{
	public String key;
	public Object value;

	public static Entry create(String key2, Object value2)
	{
		Entry instance = new Entry();
		return instance.init(key2, value2);
	}

	public final Entry init(String key2, Object value2)
	{
		this.key = key2;
		this.value = value2;
		return this;
	}

}
