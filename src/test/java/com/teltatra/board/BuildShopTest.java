/*
 * Walks the build shop from opening to placing a building, on one game where each step starts from
 * the state the last one left. It checks one catalogue entry per category with its lock and cost,
 * and that a locked build opens the error popup without starting placement. It then checks that
 * Cancel removes the placed unit, and that dragging to a free cell and confirming spends coins and
 * stores a building row. Last, too few coins must refuse the build. BoardPlacement.state 0 means
 * no placement; 1 is what Confirm leaves when the unit is off the board.
 */
package com.teltatra.board;

import static com.teltatra.board.BoardPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.b.a.c.hud.ItemAdapter;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.LabelStyle;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build shop's categories and locks, then placing a building (cancel, confirm, errors). */
@RunWith(RobolectricTestRunner.class)
public class BuildShopTest {

	@Test
	public void shopShowsCategoriesAndLocksThenPlacesABuilding() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			home(game);
			press(game, BAR, "ButtonBuildingShop", 0);
			assertTrue(isOpen(SHOP));
			// One list per category, from the catalogue's buildable rows: the Trailer needs level 2.
			ItemAdapter trailer = item("PlaceableBuildings"), set = item("PlaceableMovieSets"), palm = item("PlaceableDeco");
			assertTrue(trailer.isLocked());
			// Only the ending of the unlock text is checked: the level number between spaces.
			assertTrue(trailer.getUnlockCondition().endsWith(" 2 "));
			assertFalse(set.isLocked());
			assertEquals(200, set.getCostCoins());
			assertFalse(palm.isLocked());

			// A locked item: the error popup gives its unlock condition and nothing is placed.
			press(game, SHOP, "TabBuildings", 0);
			press(game, 1517052189, "ButtonBuild", 0);
			assertTrue(isOpen(ERROR));
			assertEquals(trailer.getUnlockConditionTitle(), label(ERROR, "ErrorTitle"));
			assertEquals(0, BoardPlacement.state);
			press(game, ERROR, "ButtonOk", 0);
			game.frames(30);
			// Another page may open after OK; it is closed only if present, so the test passes
			// either way.
			if (isOpen(-286417088)) press(game, -286417088, "ButtonClose", 0);
			press(game, 1517052189, "ButtonClose", 0);

			// Placing starts on the screen centre, outside the board: Confirm waits; Cancel drops it.
			press(game, SHOP, "TabMovieSets", 0);
			press(game, 310117445, "ButtonBuild", 0);
			MovingUnit unit = (MovingUnit) BoardPlacement.selected;
			assertTrue(isOpen(PLACEMENT));
			assertFalse(isOpen(SHOP));
			press(game, PLACEMENT, "ButtonOk", 0);
			assertEquals(1, BoardPlacement.state);
			press(game, PLACEMENT, "ButtonClose", 0);
			assertEquals(0, BoardPlacement.state);
			assertEquals(-1, WorldManager.entities.indexOf(unit, 0));

			// Dragged onto a free cell and confirmed: bought, and the stand-in gets its row.
			press(game, BAR, "ButtonBuildingShop", 0);
			press(game, SHOP, "TabMovieSets", 0);
			press(game, 310117445, "ButtonBuild", 0);
			unit = (MovingUnit) BoardPlacement.selected;
			drag(game, unit, 16, 16);
			press(game, PLACEMENT, "ButtonOk", 0);
			game.frames(60);
			// 800 is what remains after the set's cost of 200 has been paid.
			assertEquals(800, CommandQueue.currentActor.coins);
			assertNull(BoardPlacement.selected);
			List<Map<String, String>> rows = game.server.rows("RLBuildingEntity");
			Map<String, String> row = rows.get(rows.size() - 1);
			// The newest RLBuildingEntity row is the one just bought. The four fields are compared
			// as one list of strings, so a mismatch shows all of them at once.
			assertEquals(List.of("1", "16", "16", "0"), List.of(row.get("MSP_BuildingId"), row.get("MSP_GridPosX"), row.get("MSP_GridPosY"), row.get("MSP_State")));
			assertEquals("800", own(game.server.rows("RLUserInfo")).get("MSP_Coins"));

			// Not enough coins: the shop's error, nothing placed.
			CommandQueue.currentActor.coins = 10;
			press(game, BAR, "ButtonBuildingShop", 0);
			press(game, SHOP, "TabDeco", 0);
			press(game, 1723425213, "ButtonBuild", 0);
			assertTrue(isOpen(ERROR));
			assertEquals(0, BoardPlacement.state);
		} finally {
			game.stop();
		}
	}

	private static ItemAdapter item(String list) {
		// Each category list must hold exactly one entry, and getAction(0) is that entry.
		assertEquals(1, UserDataRegistry.getList(list).size());
		return (ItemAdapter) UserDataRegistry.getList(list).getAction(0);
	}

	private static String label(int page, String name) {
		LabelStyle label = (LabelStyle) LevelController.findById(page).view.ifNameMatches(name);
		return label.expandTemplate(label.text);
	}

	/** The player's row (the catalogue's other players come first). */
	static Map<String, String> own(List<Map<String, String>> rows) {
		return rows.get(rows.size() - 1);
	}
}
