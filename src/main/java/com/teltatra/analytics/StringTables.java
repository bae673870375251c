package com.teltatra.analytics;

/**
 * All sixteen tables start null, as Java static fields do; none is assigned in this class.
 */
public class StringTables {
	public static String[] stringTableI;
	public static String[] stringTableJ;
	public static String[] stringTableK;
	public static String[] stringTableL;
	public static String[] stringTableM;
	public static String[] stringTableN;
	public static String[] stringTableO;
	public static String[] stringTableP;
	public static String[] stringTableQ;
	public static String[] stringTableR;
	public static String[] stringTableS;
	public static String[] stringTableT;
	public static String[] stringTableU;
	public static String[] stringTableV;
	public static String[] stringTableW;
	public static String[] stringTableX;

	/**
	 * Has no effect.
	 */
	public static void doNothing() {		
	}
}
