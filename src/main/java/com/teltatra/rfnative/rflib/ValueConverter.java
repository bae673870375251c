/*
 * Converts between primitives, strings and byte arrays. Floats print with nine decimals and
 * trailing zeros trimmed, and most of the parsers map null to zero or false.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;

public class ValueConverter {

	public static String booleanToString(boolean value) {
		return Boolean.toString(value);
	}

	public static String charsToString(char []buffer, int start, int count) {
		return new String(buffer, start, count);
	}

	public static void copyArray(Object source, int sourcePos, Object destination, int destPos, int count) {
		System.arraycopy(source, sourcePos, destination, destPos, count);
	}

	public static String floatToString(float value) {
		// Locale.US keeps the dot as the separator. Trailing zeros are dropped but one digit after
		// the dot stays: 1.5f gives "1.5", 2f gives "2.0", and 0.1f gives "0.100000001" because
		// the float is not exact. The walk stops at a non-zero char or at a zero right after the
		// dot, so i - 1 stays in range.
		String result = String.format(Locale.US, "%.9f", value);
		// Strip trailing zeros
		int len = result.length();
		for (int i = result.length() - 1; i >= 0; i--) {
			if ((result.charAt(i) != '0') || (result.charAt(i - 1) == '.')) {
				break;
			}
			len--;
		}
		if (len != result.length()) {
			return result.substring(0, len);
		}
		return result;
	}

	public static String intToString(int value) {
		return Integer.toString(value);
	}

	public static String doubleToString(double value) {
		// Uses the same trimming as floatToString, so 0.25 gives "0.25".
		String result = String.format(Locale.US, "%.9f", value);
		// Strip trailing zeros
		int len = result.length();
		for (int i = result.length() - 1; i >= 0; i--) {
			if ((result.charAt(i) != '0') || (result.charAt(i - 1) == '.')) {
				break;
			}
			len--;
		}
		if (len != result.length()) {
			return result.substring(0, len);
		}
		return result;
	}

	public static byte[] stringToLatin1Bytes(String value) {
		// Each char keeps only its low byte, so chars above 0xFF lose their high bits and 0x0100
		// becomes 0.
		byte []buffer = new byte[value.length()];
		for (int index = 0; index < buffer.length; index++) {
			buffer[index] = (byte)(value.charAt(index) & 0xFF);
		}
		return buffer;
	}

	public static String bytesToLatin1String(byte[] buffer) {
		char []chars = new char[buffer.length];
		for (int index = 0; index < chars.length; index++) {
			// Masking maps negative bytes to 128–255 instead of sign-extending them.
			chars[index] = (char) (buffer[index] & 0xFF);
		}
		return new String(chars);
	}

	public static byte[] stringToUtf8Bytes(String value) {
		byte []result = null;
		try {
			result = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Logger.logWarning("UTF-8 not supported", "RFLib");
		}
		// Null only if the UTF-8 lookup failed and was logged.
		return result;
	}

	public static String bytesToUtf8String(byte[] buffer) {
		return new String(buffer, Charset.forName("UTF-8"));
	}

	public static boolean parseBoolean(String value) {
		// Case-insensitive, so "TRUE" gives true and any other text gives false.
		return value == null ? false : value.toLowerCase().equals("true");
	}

	public static int parseInt(String value) {
		// Trims surrounding spaces first; other malformed text throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	public static long parseLong(String value) {
		// Unlike the other parsers, this does not map null to 0; trim throws NullPointerException
		// instead.
		return Long.parseLong(value.trim());
	}

	public static float parseFloat(String value) {
		return value == null ? 0 : Float.parseFloat(value.trim());
	}

	public static double parseDouble(String value) {
		return value == null ? 0 : Double.parseDouble(value.trim());
	}
}
