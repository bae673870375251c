/*
 * Drives the movie-set editor by screen touches through GameRunner and checks each edit three
 * ways: the RLMovieSetItemEntity rows StandInServer saved, the actor's coins, and the set's level.
 * The single test must run in this order, because each step works on what the one before left
 * behind. The chair bought first is later dragged, mirrored, moved a layer up and sold. The
 * spotlight bought second is the item checked again after the restart. The helpers turn widget
 * names and grid positions into touches, and rows() reads the saved rows again on every call.
 */
package com.teltatra.movieset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.teltatra.a.f.b.b.battle.BattleController;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.BootScene;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.Vec2;
import com.teltatra.movieset.render.MovieSetRenderer;
import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.GroupNode;
import com.teltatra.ui.style2.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The movie-set editor from the start, by taps: open it on the start studio's movie set,
 * place (drag, buy), select, drag, mirror, re-layer and sell set items, cancel one, leave; the
 * stand-in keeps every change. With it the rules: unlock and price checks, layer order, the set's
 * level by its items' value.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieSetEditorTest {
	/**
	 * Kept as a field so the helpers can send touches and frames through it; the test stops it in
	 * finally.
	 */
	private GameRunner game;

	@Test
	public void editorRoundTripFromTheStart() throws Exception {
		game = GameRunner.start(1280, 800);
		try {
			while (game.frame < 900 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene)) game.frames(1);
			game.frames(20);

			// Tap the movie set, then Edit in its menu: the editor (BootScene) opens on it.
			ArmyUnit set = WorldManager.findReady();
			// The tap lands 10 pixels above the set's world position converted to screen
			// coordinates.
			Vec2 at = GameWorld.worldToScreen(set.getX(), set.getY());
			game.tap(at.x, at.y - 10);
			game.frames(20);
			tap(827347054, "ButtonEditMovieSet");
			game.frames(60);
			assertTrue(GameMain.current().peekState() instanceof BootScene);
			assertEquals(set, MovieSetManager.screen);
			// A fresh set has no items, so it starts at level 0.
			assertEquals(0, set.level);

			// The camera needs set level 1: locked, it starts nothing.
			tapItem(2);
			assertEquals(0, BattleController.state);
			// The chair: placed, bought, saved; its value (3) makes the set level 1.
			tapItem(0);
			// Right after the tap, the item being placed is BattleController.activeTarget.
			MovieSetItem chair = (MovieSetItem) BattleController.activeTarget;
			tap(-2037366428, "ButtonOk");
			game.frames(60);
			// The first saved row links the item's RecordId to the set's MSP_BuildingId.
			Map<String, String> row = game.server.rows("RLMovieSetItemEntity").get(0);
			assertEquals(String.valueOf(set.order.count), row.get("MSP_BuildingId"));
			assertEquals(String.valueOf(chair.data.count), row.get("RecordId"));
			// The asserted totals imply coins start at 1000 and the chair costs 50: 1000 - 50 =
			// 950.
			assertEquals(950, CommandQueue.currentActor.coins);
			assertEquals(1, set.level);
			// The spotlight, dragged while placed, then bought: 3 + 5 makes level 2.
			tapItem(1);
			MovieSetItem light = (MovieSetItem) BattleController.activeTarget;
			drag(light, -100);
			tap(-2037366428, "ButtonOk");
			game.frames(60);
			assertEquals(String.valueOf(light.data.gridPosX), rows().get(1).get("MSP_GridPosX"));
			assertTrue(light.data.gridPosX < chair.data.gridPosX);
			// The spotlight costs 100: 950 - 100 = 850. The item value is 3 + 5 = 8, which gives
			// level 2.
			assertEquals(850, CommandQueue.currentActor.coins);
			assertEquals(2, set.level);

			// Select the chair by a tap, drag it: its new place is saved.
			Vec2 c = MovieSetRenderer.gridToScreen(chair.data.gridPosX, chair.data.gridPosY - 5);
			game.tap(c.x, c.y);
			game.frames(5);
			assertEquals(chair, BattleController.activeTarget);
			// An item that is already bought needs no ButtonOk; the 30 frames after the drag are
			// enough for the new place to be saved.
			drag(chair, 60);
			game.frames(30);
			assertEquals(String.valueOf(chair.data.gridPosX), rows().get(0).get("MSP_GridPosX"));
			// Mirror, then one layer up (above the spotlight); up again does nothing at the top.
			tap(-859307319, "ButtonMirror");
			// The first LayerUp swaps the chair above the spotlight. The second finds it already
			// on top and changes nothing, so MSP_Order stays 1 and 0.
			tap(-859307319, "ButtonLayerUp");
			tap(-859307319, "ButtonLayerUp");
			game.frames(30);
			assertEquals("true", rows().get(0).get("MSP_Mirror"));
			assertEquals("1", rows().get(0).get("MSP_Order"));
			assertEquals("0", rows().get(1).get("MSP_Order"));
			// MovieSetManager.items lists the lowest layer first, so the spotlight is now at index
			// 0.
			assertEquals(light, MovieSetManager.items.get(0));
			// Sell: the row goes, half the price comes back, the level falls with the value.
			tap(-859307319, "ButtonSell");
			game.frames(30);
			assertEquals(1, rows().size());
			// Selling returns half the chair's 50: 850 + 25 = 875. The value falls to 5, which is
			// level 1 again.
			assertEquals(875, CommandQueue.currentActor.coins);
			assertEquals(1, set.level);

			// The camera (level 1 now), dropped: nothing saved, nothing paid.
			tapItem(2);
			assertEquals(1, BattleController.state);
			tap(-2037366428, "ButtonClose");
			assertEquals(0, BattleController.state);
			assertEquals(1, MovieSetManager.items.getSize());
			// The diamond count stays at the 10 the test expects, so dropping the camera cost
			// nothing.
			assertEquals(10, CommandQueue.currentActor.diamonds);
			// Too few coins: the error popup, no placing.
			CommandQueue.currentActor.coins = 10;
			tapItem(0);
			assertEquals(0, BattleController.state);
			// The error popup counts as shown when its page is in LevelController.activeList.
			assertTrue(LevelController.activeList.indexOf(LevelController.findById(-2014856873), 0) >= 0);
			assertEquals(1, rows().size());
			game.frames(30);

			// Exit: back to the home studio.
			tap(-851939900, "ButtonExit");
			game.frames(90);
			Object home = GameMain.current().peekState();
			assertTrue(home instanceof ReplayScene);

			// The next start reads the set back from the stand-in: the spotlight where it was, level 1.
			GameMain.restart(false);
			// Waits at most 900 frames for a ReplayScene that is a new object, not the one seen
			// before the restart.
			for (int i = 0; i < 900 && (GameMain.current().peekState() == home || !(GameMain.current().peekState() instanceof ReplayScene)); i++) game.frames(1);
			game.frames(20);
			ArmyUnit again = WorldManager.findReady();
			// Only the spotlight is left after the chair was sold. Its position and the level come
			// back from the saved rows.
			assertEquals(1, again.getGroup().getSize());
			assertEquals(light.data.gridPosX, again.getGroup().get(0).data.gridPosX);
			assertEquals(1, again.level);
		} finally {
			game.stop();
		}
	}

	/**
	 * Reads the rows again on every call, so each assertion sees the latest save.
	 */
	private List<Map<String, String>> rows() {
		return game.server.rows("RLMovieSetItemEntity");
	}

	private void tap(int page, String name) {
		// Looks up the page by id and the widget by name; assertNotNull puts the name in the
		// failure message. The tap goes to the widget's centre.
		Widget w = LevelController.findById(page).view.ifNameMatches(name);
		assertNotNull(name, w);
		game.tap(w.getAbsoluteX() + w.width / 2, w.getAbsoluteY() + w.height / 2);
	}

	/** The editor bar's n-th set-item button (all themes' items in order). */
	private void tapItem(int n) {
		// Collects every ButtonSetItem on the editor bar page, depth-first, so index n follows the
		// bar's layout order.
		List<Widget> items = new ArrayList<>();
		find(LevelController.findById(-851939900).view, items);
		Widget w = items.get(n);
		game.tap(w.getAbsoluteX() + w.width / 2, w.getAbsoluteY() + w.height / 2);
		// The 5 frames let the game handle the tap before the caller checks the result.
		game.frames(5);
	}

	/**
	 * Depth-first and parent before children, so the buttons are listed in child order.
	 */
	private static void find(Widget node, List<Widget> out) {
		if ("ButtonSetItem".equals(node.name)) out.add(node);
		if (node instanceof GroupNode) {
			for (int i = 0; i < ((GroupNode) node).children.getSize(); i++) find(((GroupNode) node).children.get(i), out);
		}
	}

	/** A finger down on the item, moved dx pixels in steps, lifted. */
	private void drag(MovieSetItem item, float dx) {
		// The finger goes down at the same grid point used for selecting. It moves in five equal
		// steps, so dx = -100 gives -20, -40, …, -100, with a frame after each. All events share
		// the down time t.
		Vec2 p = MovieSetRenderer.gridToScreen(item.data.gridPosX, item.data.gridPosY - 5);
		long t = SystemClock.uptimeMillis();
		game.activity.gameView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		game.frames(1);
		for (int k = 1; k <= 5; k++) {
			game.activity.gameView.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, p.x + dx * k / 5, p.y, 0));
			game.frames(1);
		}
		game.activity.gameView.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x + dx, p.y, 0));
		game.frames(2);
	}
}
