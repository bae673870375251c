package com.teltatra.gamecenter;

public class GameCenterHelper {
	// Game Center is not available on this platform
	public static boolean isAuthenticated() {
		return false;
	}
	
	public static void doNothing() {
		
	}
	
	/**
	 * Returns exactly the handle it is given, null included.
	 */
	public static GameCenterHandle wrap(GameCenterHandle value) {
		return value;
	}
}
