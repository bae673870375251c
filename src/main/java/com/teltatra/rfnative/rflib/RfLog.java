/*
 * Forwards messages to Android's Log, mapping levels 0 to 3 to debug, info, warning and error. Any
 * other level is dropped, and a null tag becomes "Game".
 */
package com.teltatra.rfnative.rflib;

import android.util.Log;

public class RfLog {
	static String defaultTag = "Game";
			
	public static void init() {
	}
	
	public static void log(String tag, int level, String message) {
		if (tag == null)
			tag = defaultTag;
		switch (level) {
		case 0:
			Log.d(tag, message);
			break;
		case 1:
			Log.i(tag, message);
			break;
		case 2:
			Log.w(tag, message);
			break;
		case 3:
			Log.e(tag, message);
			break;
		}
	}
}
