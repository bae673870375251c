/*
 * Converts the game's colour and coordinate forms into the arguments PMGraphics takes. fillRect
 * alone passes its floats through unchanged.
 */
package com.teltatra.rfnative.rflib;

import dk.torlatro.android.PMGraphics;

/**
 * Static drawing facade over PMGraphics: colours as 0xRRGGBB, alpha from 0 to 1, and positions in
 * floats that are truncated where the native call takes whole pixels.
 */
public class GraphicsHelper {

	public static void setColor(int rgb) {
		// Example: 0x336699 gives red 0x33, green 0x66 and blue 0x99. Any top byte is masked away.
		PMGraphics.setColor((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff);
	}

	public static void setRgb(int r, int g, int b) {
		PMGraphics.setColor(r, g, b);
	}

	public static void setAlpha(float alpha) {
		// The cast truncates, so 0.5 gives 127. Values outside 0 to 1 are not clamped.
		PMGraphics.setAlpha((int) (alpha * 0xff));
	}

	public static void fillRect(float x, float y, float width, float height) {
		PMGraphics.fillRect(x, y, width, height);
	}

	public static void drawRect(float x, float y, float width, float height) {
		// The casts truncate toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
		PMGraphics.drawRect((int) x, (int) y, (int) width, (int) height);
	}

	public static void drawLine(float x1, float y1, float x2, float y2) {
		PMGraphics.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
	}
}
