/*
 * Builds a movie set from the building shop, places and confirms it, then takes it through
 * construction, skip and collection, upgrades the start building and finally sells the set,
 * checking states, balances and game.server's RLBuildingEntity and RLUserInfo rows after each
 * step. home, press, drag, tap, isOpen and the page ids BAR, SHOP, PLACEMENT and MENU come
 * statically from BoardPlay. row() runs 30 frames before reading, so the queued save has reached
 * the server, and it needs the game held in the field.
 */
package com.teltatra.game.units;

import static com.teltatra.board.BoardPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.board.BoardPlacement;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.rfnative.GameRunner;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A building's life on the board: construction, skipped with diamonds and collected,
 * selected with its menu, upgraded, sold; each step saved to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingLifeTest {
	private GameRunner game;

	@Test
	public void buildSkipCollectUpgradeAndSellAreSaved() throws Exception {
		game = GameRunner.start(1280, 800);
		try {
			home(game);
			// Bar, shop, tab, then build: the build button leaves the new unit in
			// BoardPlacement.selected.
			press(game, BAR, "ButtonBuildingShop", 0);
			press(game, SHOP, "TabMovieSets", 0);
			press(game, 310117445, "ButtonBuild", 0);
			MovingUnit set = (MovingUnit) BoardPlacement.selected;
			// Moved by 16 and 16 before OK confirms the spot.
			drag(game, set, 16, 16);
			press(game, PLACEMENT, "ButtonOk", 0);
			game.frames(30);

			// Under construction for the set's build time; a tap opens its menu.
			assertEquals(0, set.getState());
			// About 60 seconds left, within 2 for the frames already run.
			assertEquals(60, set.timeLeft, 2);
			tap(game, set);
			assertTrue(isOpen(MENU));
			// Skipped with diamonds (5 for a minute left), then collected by a tap.
			press(game, MENU, "ButtonSkip", 0);
			assertEquals(1, set.getState());
			// Five diamonds remain; the studio's skip later spends the other five, giving the 0
			// checked at the end.
			assertEquals(5, CommandQueue.currentActor.diamonds);
			assertEquals("1", row(set).get("MSP_State"));
			tap(game, set);
			assertEquals(2, set.getState());
			assertFalse(isOpen(MENU));
			assertEquals("2", row(set).get("MSP_State"));

			// The Studio upgrades: it pays the next type's price and builds; skipped and collected,
			// it is the next type, saved as such.
			MovingUnit studio = null;
			for (int i = 0; i < WorldManager.entities.getSize(); i++) {
				// The unit with order.buildingId 0 is taken as the studio; if several match, the
				// last wins.
				if (WorldManager.entities.get(i) instanceof MovingUnit && ((MovingUnit) WorldManager.entities.get(i)).order.buildingId == 0) {
					studio = (MovingUnit) WorldManager.entities.get(i);
				}
			}
			tap(game, studio);
			press(game, MENU, "ButtonUpgrade", 0);
			assertEquals(5, studio.getState());
			// The 800 starting coins less the upgrade's 300.
			assertEquals(800 - 300, CommandQueue.currentActor.coins);
			// The row's MSP_Reason becomes 1 once the upgrade starts.
			assertEquals("1", row(studio).get("MSP_Reason"));
			tap(game, studio);
			press(game, MENU, "ButtonSkip", 0);
			assertEquals(6, studio.getState());
			tap(game, studio);
			// Once collected, its unit data id is 4, and the row stores building id 4 with state
			// 2.
			assertEquals(4, studio.getUnitData().id);
			assertEquals(List.of("4", "2"), List.of(row(studio).get("MSP_BuildingId"), row(studio).get("MSP_State")));

			// Sold: half its price back, its row deleted.
			int id = set.order.count;
			tap(game, set);
			press(game, MENU, "ButtonSell", 0);
			game.frames(30);
			// The 500 left after the upgrade plus 100, half the set's price.
			assertEquals(500 + 100, CommandQueue.currentActor.coins);
			assertEquals(-1, WorldManager.entities.indexOf(set, 0));
			assertTrue(game.server.rows("RLBuildingEntity").stream().noneMatch(r -> r.get("RecordId").equals(String.valueOf(id))));
			List<Map<String, String>> users = game.server.rows("RLUserInfo");
			// The last RLUserInfo row is taken as the newest saved balance.
			assertEquals(List.of("600", "0"), List.of(users.get(users.size() - 1).get("MSP_Coins"), users.get(users.size() - 1).get("MSP_Diamonds")));
		} finally {
			game.stop();
		}
	}

	/** The unit's row at the stand-in, once the queue has sent it. */
	private Map<String, String> row(MovingUnit unit) {
		game.frames(30);
		for (Map<String, String> row : game.server.rows("RLBuildingEntity")) {
			if (row.get("RecordId").equals(String.valueOf(unit.order.count))) return row;
		}
		// Throwing instead of returning null makes a missing save fail with the record id in the
		// message.
		throw new AssertionError("no row " + unit.order.count);
	}
}
