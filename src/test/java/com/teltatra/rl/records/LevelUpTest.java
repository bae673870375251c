/*
 * Boots the game to a ReplayScene state, then grants currencies by running GiveCurrency scripts on
 * the HUD page and checks the player's level, coins, diamonds and fame, CatalogData's xp helpers,
 * and the level-up dialog's labels and OK button. run executes one script line through a page's
 * applyScripts, and labels walks a widget tree depth first, collecting each label's expanded text.
 * The game is stopped in finally because this class has no @After.
 */
package com.teltatra.rl.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.a.h.pages.TouchPoint;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.GroupNode;
import com.teltatra.ui.style2.LabelStyle;
import com.teltatra.ui.style2.Widget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * XP (fame) raises the level by the catalogue's table (RLLevelReward: level n starts at
 * MSP_ExpRequired, 100 for level 2, 4500 for the last, 10); a level-up credits the level's rewards
 * and opens the level-up dialog with them and the buildings the level unlocks. GiveCurrency grants
 * each currency.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelUpTest {

	@Test
	public void xpRaisesTheLevelAndTheDialogShowsRewardsAndUnlocks() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			game.frames(2);
			while (game.frame < 900 && (GameMain.current() == null || !(GameMain.current().peekState() instanceof ReplayScene))) game.frames(10);
			UserInfo player = CommandQueue.currentActor;
			assertEquals(1, player.level);
			// These are baselines; the checks below count only what this test adds on top of them.
			int coins = player.coins;
			int diamonds = player.diamonds;

			// Thresholds: a level starts at its xp; the HUD's bar spans the current level.
			assertEquals(1, CatalogData.levelForXp(99));
			assertEquals(2, CatalogData.levelForXp(100));
			assertEquals(9, CatalogData.levelForXp(4499));
			assertEquals(10, CatalogData.levelForXp(100000));
			// At level 1 the helpers give 0 and 100; after reaching level 2 with 100 xp they give
			// 100 and 200.
			assertEquals(0, CatalogData.previousLevelXp());
			assertEquals(100, CatalogData.remainingXp());

			// 99 xp is not yet a level; one more is level 2: 200 coins and 1 diamond, the trailer.
			Widget hud = LevelController.findById(-1521425300).view;
			run(hud, "GiveCurrency(Fame,99)");
			assertEquals(1, player.level);
			run(hud, "GiveCurrency(Fame,1)");
			game.frames(30);
			assertEquals(2, player.level);
			assertEquals(coins + 200, player.coins);
			assertEquals(diamonds + 1, player.diamonds);
			assertEquals(100, CatalogData.previousLevelXp());
			assertEquals(200, CatalogData.remainingXp());
			assertTrue(LevelController.activeList.indexOf(LevelController.findById(107808542), 0) >= 0);
			List<String> shown = new ArrayList<>();
			labels(LevelController.findById(107808542).view, shown);
			String trailer = CatalogData.getBuildingsForTheme(2)[0].buildingName;
			// labels keeps tree order, so the dialog must show the level, the coins, the diamonds
			// and theme 2's first building, in that order.
			assertEquals(List.of("2", "200", "1", trailer), shown);

			// A tap at the middle of its OK, as laid out on the 800-pixel screen, closes it.
			TouchPoint ok = LevelController.findById(107808542).view.ifNameMatches("ButtonOk").getResolvedBounds();
			// The button must lie inside the 800-pixel height, or the tap below would land off the
			// screen.
			assertTrue(ok.height > 0 && ok.y + ok.height <= 800);
			game.tap(ok.x + ok.width / 2, ok.y + ok.height / 2);
			game.frames(30);
			assertEquals(-1, LevelController.activeList.indexOf(LevelController.findById(107808542), 0));

			// XP stops at the last level's; the jump pays only the level reached.
			run(hud, "GiveCurrency(Fame,100000)");
			assertEquals(10, player.level);
			// Fame is capped at 4500, and the coins rise by 1000 once, not once for every level
			// skipped.
			assertEquals(4500, player.fame);
			assertEquals(coins + 200 + 1000, player.coins);
			assertEquals(0, CatalogData.remainingXp());

			// Coins and diamonds, and an unknown currency or a missing amount, which change nothing.
			run(hud, "GiveCurrency(Coins,50)");
			run(hud, "GiveCurrency(Diamonds,3)");
			run(hud, "GiveCurrency(Gold,7)");
			run(hud, "GiveCurrency(Coins)");
			assertEquals(coins + 1250, player.coins);
			// The 5 extra diamonds came with the jump to level 10; Coins 50 brings the coins to
			// 200 + 1000 + 50 = 1250 over the baseline, while Gold and the Coins line without an
			// amount add nothing.
			assertEquals(diamonds + 1 + 5 + 3, player.diamonds);
		} finally {
			game.stop();
		}
	}

	/** Runs a script as a page's button does. */
	private static void run(Widget page, String script) {
		page.applyScripts(new String[] { script }, 0, PageSwipeHandler.create());
	}

	/** The text each label of a page shows, in order. */
	private static void labels(Widget node, List<String> out) {
		if (node instanceof LabelStyle) {
			out.add(node.expandTemplate(((LabelStyle) node).text));
		}
		if (node instanceof GroupNode) {
			for (int i = 0; i < ((GroupNode) node).children.getSize(); i++) {
				labels(((GroupNode) node).children.get(i), out);
			}
		}
	}
}
