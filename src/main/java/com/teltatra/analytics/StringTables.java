package com.teltatra.analytics;

/**
 * The analytics event keys, each {category, action}. The pack holds no names for them, so each
 * holds a placeholder that shows its table.
 */
public class StringTables {
	public static String[] stringTableI = { "I", "I" };
	public static String[] stringTableJ = { "J", "J" };
	public static String[] stringTableK = { "K", "K" };
	public static String[] stringTableL = { "L", "L" };
	public static String[] stringTableM = { "M", "M" };
	public static String[] stringTableN = { "N", "N" };
	public static String[] stringTableO = { "O", "O" };
	public static String[] stringTableP = { "P", "P" };
	public static String[] stringTableQ = { "Q", "Q" };
	public static String[] stringTableR = { "R", "R" };
	public static String[] stringTableS = { "S", "S" };
	public static String[] stringTableT = { "T", "T" };
	public static String[] stringTableU = { "U", "U" };
	public static String[] stringTableV = { "V", "V" };
	public static String[] stringTableW = { "W", "W" };
	public static String[] stringTableX = { "X", "X" };

	/**
	 * Has no effect.
	 */
	public static void doNothing() {		
	}
}
