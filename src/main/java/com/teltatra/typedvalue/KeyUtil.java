/*
 * Supports PropertyMap by hashing keys with Crc16 and by splitting strings on a separator. split
 * works on the byte forms of the line and separator from SimpleXmlParser. It matches the separator
 * byte by byte, copies each part out with copyRange and converts it back to a String.
 */
package com.teltatra.typedvalue;

import com.teltatra.collections.StringBoxList;
import com.teltatra.simplexml.SimpleXmlParser;

public class KeyUtil
{

	public static void initialize()
	{
	}

	public static String[] split(String line, String separator)
	{
		byte[] linebody = SimpleXmlParser.stringToBytes(line);
		byte[] separatorBytes = SimpleXmlParser.stringToBytes(separator);
		int partStart = 0;
		StringBoxList parts = StringBoxList.createWithCapacity(linebody.length / 2);
		int i = 0;
		int phrase_len = 0;
		// phrase_len counts how many separator bytes have matched in a row, ending just before i.
		while (i != linebody.length)
		{
			if (linebody[i] == separatorBytes[phrase_len])
			{
				phrase_len++;
				i++;
				if (phrase_len == separatorBytes.length)
				{
					// The part's length leaves out the separator; for example, "a,b" split on ","
					// matches at i=2, so partLen = 2 - 1 - 0 = 1 and the part is "a".
					int partLen = i - separatorBytes.length - partStart;
					if (partLen != 0)
					{ // don't add zero length parts that would
						// result from consecutive separators.

						byte[] partValue = copyRange(linebody, partStart, partLen);
						String partValueString = SimpleXmlParser.bytesToString(partValue);
						parts.add(StringBox.wrap(partValueString));
					}
					phrase_len = 0;
					partStart = i;
				}
			}
			else
			{
				i++;
				phrase_len = 0;
			}
		}
		// add the final part

		int partLen = i - partStart;
		byte[] partValue = copyRange(linebody, partStart, partLen);
		String partValueString = SimpleXmlParser.bytesToString(partValue);

		parts.add(StringBox.wrap(partValueString));

		String[] result = new String[parts.getSize()];

		for (int k = 0; k < parts.getSize(); k++)
			result[k] = parts.get(k).value;

		return result;
	}

	/**
	 * The hash is 16 bits (0..0xffff), so different keys can share it; PropertyMap therefore still
	 * compares the keys inside a bucket.
	 */
	public static int hashKey(String key)
	{
		return Crc16.checksum(key);
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException if offset + length runs past data; a length of 0 gives
	 * an empty array.
	 */
	public static byte[] copyRange(byte[] data, int offset, int length)
	{
		byte[] result = new byte[length];

		for (int i = 0; i < length; i++)
			result[i] = data[offset + i];

		return result;
	}

}
