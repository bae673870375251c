/*
 * Static rendering defaults stay zero until initDefaults assigns them, alpha becoming 1.
 */
package com.teltatra.timing;

public class RenderDefaults {
	
	public static void initDefaults() {
		color = 0xff00ff;
		mode = 0;
		height = 30;
		alpha = 1;
		width = 60;
	}
	
	public static int color;
	public static int mode;
	public static float height;
	public static float alpha;
	public static float width;
}
