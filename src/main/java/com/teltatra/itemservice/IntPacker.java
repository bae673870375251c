/*
 * Converts int arrays to and from text by packing each int into four little-endian bytes and
 * passing the byte array through Base64Codec.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.Base64Codec;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class IntPacker {

	// Packs each int as four little-endian bytes and encodes them as text.
	public static String encodeFromInts(int[] ints) {
		String result;
		if(ints == null) {
			result = "";
		} else {

			int i, j;
			byte[] bytes = new byte[4 * ints.length];
			i = 0;
			j = 0;
			while(true) {
				if(i >= ints.length) {
					break;
				}
				// Masking after each shift keeps one byte, so 258 (0x102) becomes bytes 02 01 00
				// 00 and -1 becomes four FF bytes.
				bytes[j] = (byte) ((ints[i]) & 0xff);
				bytes[j+1] = (byte) ((ints[i] >> 8) & 0xff);
				bytes[j+2] = (byte) ((ints[i] >> 16) & 0xff);
				bytes[j+3] = (byte) ((ints[i] >> 24) & 0xff);
				j = j + 4;
				i = i + 1;
			}
			result = Base64Codec.encode(bytes);
		}
		return result;
	}

	// Reverses encodeFromInts: decodes the text and reads four little-endian bytes per int.
	public static int[] decodeToInts(String text) {
		int[] result;

		// Null text gives a null array, whereas encodeFromInts turns a null array into an empty
		// string.
		if(StringUtils.stringEqualsNullSafe(text, null)) {
			result = null;
		} else {
			int i, j;
			byte[] bytes = Base64Codec.decode(text);
			// Integer division drops any trailing one to three bytes that cannot form a whole int.
			result = new int[bytes.length / 4];

			i = 0;
			j = 0;
			while(true) {
				if(i >= result.length) {
					break;
				}
				// Masking each byte with 0xff stops sign extension, and the top byte shifted left
				// by 24 restores the sign, so four FF bytes read back as -1.
				result[i] = (bytes[j] & 0xff) |
										((bytes[j+1] & 0xff) << 8) |
										((bytes[j+2] & 0xff) << 16) |
										((bytes[j+3] & 0xff) << 24);
				j = j + 4;
				i = i + 1;
			}
		}
		return result;
	}
}
