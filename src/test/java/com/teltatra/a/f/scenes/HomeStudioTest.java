/*
 * Runs one boot through to the home studio and checks, in order, the loading screen, the HUD
 * values, the start's popups, camera drag and pinch, and a tap on the world. Each stage needs the
 * one before it. The popups must be closed before touches reach the camera, and the camera's final
 * offset and zoom decide where the grid tap lands on screen. Helpers walk the widget tree for
 * label text and find a page's OK or close button. Another helper builds multi-pointer
 * MotionEvents for the game view and runs one frame after each.
 */
package com.teltatra.a.f.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.play.world.view.Camera;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.ui.style2.GroupNode;
import com.teltatra.ui.style2.LabelStyle;
import com.teltatra.ui.style2.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start to the home studio and its HUD, then the camera and a tap on the world. */
@RunWith(RobolectricTestRunner.class)
public class HomeStudioTest {

	@Test
	public void startOpensHomeStudioWithHudThenCameraAndTapsWork() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			// The loading screen steps its message and bar up to the last step, then gives way.
			int step = 0;
			float bar = 0;
			// Stops when ReplayScene is on top or after 900 frames; while GameScene is on top it
			// keeps the highest step timer and bar value seen, since both are sampled only once
			// per frame.
			while (game.frame < 900 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene)) {
				if (GameMain.current() != null && GameMain.current().peekState() instanceof GameScene) {
					step = Math.max(step, GameScene.timer);
					bar = Math.max(bar, ((GameScene) GameMain.current().peekState()).particles.getCurrent());
				}
				game.frames(1);
			}
			// 14 is the last step the loading screen reached; a bar above 0.9 shows it was nearly
			// full before the scene changed.
			assertEquals(14, step);
			assertTrue(bar > 0.9f);
			game.frames(20);

			// The HUD shows the player's row: coins, fame, diamonds, level, then the server queue.
			Map<String, String> row = game.server.rows("RLUserInfo").stream()
					.filter(r -> r.get("CreatorId").equals(String.valueOf(CommandQueue.sceneState.id))).findFirst().get();
			// The player's server row is the one whose CreatorId equals the scene state's id; the
			// HUD labels, in tree order, must read its coins, fame and diamonds, then the actor's
			// level and a queue count of "0".
			List<String> hud = new ArrayList<>();
			labels(LevelController.findById(-1521425300).view, hud);
			assertEquals(List.of(row.get("MSP_Coins"), row.get("MSP_Fame"), row.get("MSP_Diamonds"),
					String.valueOf(CommandQueue.currentActor.level), "0"), hud);

			// The start's popups (modal) hold the world still: closed by their buttons, topmost first.
			for (int n = 0; n < 8; n++) {
				Widget button = null;
				// Scans active pages from the top down and takes the first highlighted one with an
				// OK or close button; when none is left the loop ends, and at most 8 popups are
				// closed.
				for (int i = LevelController.activeList.getSize() - 1; i >= 0 && button == null; i--) {
					SizeLimitedBox page = LevelController.activeList.get(i);
					button = page.highlighted ? firstOf(page.view, "ButtonOk", "ButtonClose") : null;
				}
				if (button == null) {
					break;
				}
				game.tap(button.getAbsoluteX() + button.width / 2, button.getAbsoluteY() + button.height / 2);
				// 40 frames let the closed page leave before the next scan.
				game.frames(40);
			}

			// One finger drags the view (within its bounds); two fingers spread apart zoom in.
			Camera camera = GameWorld.camera;
			// Five moves of 10 pixels to the right total 50; the check asks for only 40 of them.
			float x0 = camera.offsetX;
			long t = SystemClock.uptimeMillis();
			touch(game, t, MotionEvent.ACTION_DOWN, 600, 400);
			for (int k = 1; k <= 5; k++) {
				touch(game, t, MotionEvent.ACTION_MOVE, 600 + 10 * k, 400);
			}
			touch(game, t, MotionEvent.ACTION_UP, 650, 400);
			assertTrue(camera.offsetX >= x0 + 40);
			t = SystemClock.uptimeMillis();
			touch(game, t, MotionEvent.ACTION_DOWN, 600, 400);
			// The second pointer goes down with index 1 in the action's pointer-index bits; each
			// move then spreads the fingers 15 pixels apiece, from 80 pixels apart to 230 (525 to
			// 755).
			touch(game, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600, 400, 680, 400);
			for (int k = 1; k <= 5; k++) {
				touch(game, t, MotionEvent.ACTION_MOVE, 600 - 15 * k, 400, 680 + 15 * k, 400);
			}
			touch(game, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 525, 400, 755, 400);
			touch(game, t, MotionEvent.ACTION_UP, 525, 400);
			assertTrue(camera.zoom > 1.2f);

			// A tap on the next area expansion (grid 12, 37 of area 0) reaches the world: its offer opens.
			Vec2 iso = GameWorld.gridToIso(12, 37);
			// The grid cell goes to isometric world coordinates and then to screen, so the tap
			// follows the camera's current offset and zoom.
			Vec2 at = GameWorld.worldToScreen(iso.x, iso.y);
			game.tap(at.x, at.y);
			game.frames(10);
			assertTrue(LevelController.activeList.indexOf(LevelController.findById(-1680177554), 0) >= 0);
		} finally {
			game.stop();
		}
	}

	/** The text each label of a page shows, in order. */
	private static void labels(Widget node, List<String> out) {
		// Depth-first with each node before its children, so labels come out in the tree's child
		// order; expandTemplate fills in the label's text template.
		if (node instanceof LabelStyle) {
			out.add(node.expandTemplate(((LabelStyle) node).text));
		}
		if (node instanceof GroupNode) {
			for (int i = 0; i < ((GroupNode) node).children.getSize(); i++) {
				labels(((GroupNode) node).children.get(i), out);
			}
		}
	}

	/**
	 * Tries the names in the order given and returns the first match, so OK wins over close;
	 * returns null when none is found.
	 */
	private static Widget firstOf(Widget page, String... names) {
		for (String name : names) {
			if (page.ifNameMatches(name) != null) {
				return page.ifNameMatches(name);
			}
		}
		return null;
	}

	/** One touch event with pointers at (x, y) pairs, then a frame. */
	private static void touch(GameRunner game, long downTime, int action, float... xy) {
		// Pointer i gets id i and the i-th (x, y) pair; the halving drops an odd trailing value.
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// The down time stays at the gesture's start while the event time is now, and the event
		// goes straight to the game view's onTouchEvent.
		game.activity.gameView.onTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, ids.length, ids, at,
				0, 0, 1, 1, 0, 0, 0, 0));
		game.frames(1);
	}
}
