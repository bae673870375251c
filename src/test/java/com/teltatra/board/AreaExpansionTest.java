/*
 * Drives an area expansion with BoardPlay's taps. The test reaches the home studio, taps a cell in
 * the first expansion area and presses the offer's expand button. It then checks the actor's
 * worldSize, that cells there are now free, and that the last RLUserInfo row stored the new size.
 * A tap on the next area must open the error page instead of an offer.
 */
package com.teltatra.board;

import static com.teltatra.board.BoardPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on the next area opens its offer; Expand buys it and the board grows (saved). */
@RunWith(RobolectricTestRunner.class)
public class AreaExpansionTest {

	@Test
	public void offerThenExpandGrowsTheBoard() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			home(game);
			// Cell 16,30 lies in the first expansion area (y 25..49), so it becomes free only once
			// the board grows.
			assertFalse(GameWorld.isFree(16, 30, 3));
			// Area expansion 0 lies beside the start board (grid 0..24 x 25..49).
			Vec2 at = screenOf(12, 37);
			game.tap(at.x, at.y);
			game.frames(10);
			assertTrue(isOpen(OFFER));
			press(game, OFFER, "ButtonExpand", 0);
			game.frames(30);
			assertFalse(isOpen(OFFER));
			assertEquals(1, CommandQueue.currentActor.worldSize);
			assertTrue(GameWorld.isFree(16, 30, 3));
			List<Map<String, String>> users = game.server.rows("RLUserInfo");
			assertEquals("1", users.get(users.size() - 1).get("MSP_WorldSize"));

			// The next one (grid 25..49 x 0..24) needs level 3: the level error, no offer.
			at = screenOf(37, 12);
			game.tap(at.x, at.y);
			game.frames(10);
			assertTrue(isOpen(ERROR));
			assertFalse(isOpen(OFFER));
		} finally {
			game.stop();
		}
	}
}
