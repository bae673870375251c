/*
 * Offers pause and restart hooks whose bodies are empty, so calling them changes nothing.
 */
package com.teltatra.rfnative.rflib;

/**
 * The platform's media players beyond the sound channels, paused and restarted with the app.
 * The game's sounds pause through SoundManager, so no other player is held here.
 */
public class PlayerRegistry {

	public static void pauseAll() {
	}

	public static void startAll() {
	}
}
