/*
 * Shared input helpers for the board tests, acting as a player through GameRunner's tap and drag.
 * They cover page ids, a boot-to-home routine that dismisses popups, button lookup by name and
 * occurrence, page-open checks and grid-to-screen conversion. Every helper runs a few frames after
 * its input so the game has handled it before the caller asserts. All of them read
 * LevelController's static page list, so they assume a single running game.
 */
package com.teltatra.board;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.ui.style2.GroupNode;
import com.teltatra.ui.style2.Widget;

/** The player's moves on the home studio for the board tests: taps and drags on the touch screen. */
public class BoardPlay {
	/**
	 * Page template ids, used with LevelController.findById and isOpen.
	 */
	public static final int HUD = -1521425300, BAR = -980074285, SHOP = -443204849, ERROR = -2014856873,
			PLACEMENT = 879969249, MENU = 827347054, OFFER = -1680177554;

	/** Runs the start to the home studio and dismisses the popups it opens (close or OK). */
	public static void home(GameRunner game) {
		// game.frame is not reset here, so the 900 bounds the whole boot rather than the time
		// spent in this loop.
		while (game.frame < 900 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene)) {
			game.frames(1);
		}
		game.frames(30);
		// Up to ten rounds. Each round closes the topmost open page other than the HUD and bar,
		// preferring ButtonClose over ButtonOk, and the method returns once no such page is left.
		for (int n = 0; n < 10; n++) {
			Widget button = null;
			for (int i = LevelController.activeList.getSize() - 1; i >= 0 && button == null; i--) {
				SizeLimitedBox page = LevelController.activeList.get(i);
				if (page.templateId != HUD && page.templateId != BAR && isOpen(page.templateId)) {
					button = page.view.ifNameMatches("ButtonClose");
					button = button != null ? button : page.view.ifNameMatches("ButtonOk");
				}
			}
			if (button == null) return;
			press(game, button);
		}
	}

	public static void press(GameRunner game, int page, String name, int index) {
		press(game, find(LevelController.findById(page).view, name, new int[] { index }));
	}

	/** A tap on the middle of a page's button. */
	public static void press(GameRunner game, Widget button) {
		game.tap(button.getAbsoluteX() + button.width / 2, button.getAbsoluteY() + button.height / 2);
		game.frames(20);
	}

	private static Widget find(Widget node, String name, int[] index) {
		// index is one counter shared across the depth-first walk, and the post-decrement tests
		// its value before lowering it. So index 0 picks the first node with the name and 1 the
		// second.
		if (name.equals(node.name) && index[0]-- == 0) return node;
		for (int i = 0; node instanceof GroupNode && i < ((GroupNode) node).children.getSize(); i++) {
			Widget found = find(((GroupNode) node).children.get(i), name, index);
			if (found != null) return found;
		}
		return null;
	}

	public static boolean isOpen(int page) {
		SizeLimitedBox box = LevelController.findById(page);
		// A page still in the active list but at view phase 2 counts as closed here.
		return LevelController.activeList.indexOf(box, 0) != -1 && box.view.phase != 2;
	}

	/** The screen point of a grid cell. */
	public static Vec2 screenOf(int gx, int gy) {
		Vec2 iso = GameWorld.gridToIso(gx, gy);
		return GameWorld.worldToScreen(iso.x, iso.y);
	}

	/** A tap on the middle of a unit's footprint. */
	public static void tap(GameRunner game, MovingUnit unit) {
		int half = unit.getUnitData().getSize() / 2;
		Vec2 at = screenOf(unit.cell.x + half, unit.cell.y + half);
		game.tap(at.x, at.y);
		game.frames(20);
	}

	/** Drags the unit being placed from its cell to grid x, y and lets go. */
	public static void drag(GameRunner game, MovingUnit unit, int gx, int gy) {
		Vec2 from = screenOf(unit.cell.x, unit.cell.y);
		Vec2 to = screenOf(gx, gy);
		game.drag(from.x, from.y - 4, to.x, to.y - 4);
		game.frames(5);
	}
}
