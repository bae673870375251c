/*
 * Plays the game frame by frame until game.frame reaches the limit, and performs each tap when its
 * frame comes.
 */
package com.teltatra.rfnative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): runs the game under Robolectric for -Dframes frames on a
 * landscape screen, sending the taps given as -Dtaps="x,y@frame;x,y@frame" (a drag:
 * "x,y>x2,y2@frame"), and prints the game's log. Not one of the tests: surefire runs it only
 * when named with -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		int frames = Integer.parseInt(System.getProperty("frames", "600"));
		// An empty property splits to [""], which has no "@", so no tap is ever due.
		String[] taps = System.getProperty("taps", "").split(";");
		GameRunner game = GameRunner.start(1280, 800);
		int next = 0;
		while (game.frame < frames) {
			// Taps run in the order given, each once its frame has been reached. A tap with an
			// earlier frame listed after a later one waits its turn.
			if (next < taps.length && taps[next].contains("@")
					&& Integer.parseInt(taps[next].split("@")[1].trim()) <= game.frame) {
				// Splitting on "," or ">" yields four numbers for a drag and two for a tap. A tap
				// advances game.frame by 2 and a drag by 9.
				String[] xy = taps[next].split("@")[0].split("[,>]");
				System.out.println("StartGame: tap " + taps[next]);
				if (xy.length == 4) {
					game.drag(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()), Float.parseFloat(xy[2].trim()), Float.parseFloat(xy[3].trim()));
				} else {
					game.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
				}
				next++;
			} else {
				game.frames(1);
			}
		}
		System.out.println("StartGame: " + game.frame + " frames, server calls " + game.server.calls());
		game.stop();
	}
}
