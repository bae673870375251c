/*
 * Starts the game, waits for the replay scene, then follows visitors through spawning, walking,
 * payout and credit, checking game.server's calls and rows along the way. visitors() filters
 * WorldManager.entities for WanderBehavior, tap() turns a person's world position into a screen
 * point, and playerRow() finds the current actor's RLUserInfo row. Every wait is a bounded loop of
 * frames, so a stalled step shows up as a failed assertion rather than a hung test. Coins and fame
 * are read before any payout so the final credit can be checked as a difference.
 */
package com.teltatra.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.b.d.b.behavior.composite.WanderBehavior;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.play.world.entities.shots.Shot;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.game.ui.popups.PopupText;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * People in the home studio. CreateVisitor adds a visitor, the world's timer another;
 * they walk with their animation, pay out when tapped once their payout time (the catalogue's
 * Extra: 15 s, 10 coins, 2 fame) has passed, and the reward shots, tapped, fly a "+n" to the
 * currency icon and are credited.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	@Test
	public void visitorsSpawnWalkAndPayOutWhenTapped() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			game.frames(2);
			while (game.frame < 900 && (GameMain.current() == null || !(GameMain.current().peekState() instanceof ReplayScene))) game.frames(10);
			assertTrue(GameMain.current().peekState() instanceof ReplayScene);
			// These balances are the baseline for the +10 and +2 checked at the end.
			int coins = CommandQueue.currentActor.coins;
			int fame = CommandQueue.currentActor.fame;

			// CreateVisitor (as a page's script runs it) adds one through the server; the world's
			// timer (10 s) requests the next while fewer than 3 wander.
			Widget hud = LevelController.findById(-1521425300).view;
			hud.applyScripts(new String[] { "CreateVisitor()" }, 0, PageSwipeHandler.create());
			// Polls up to 120 times, 5 frames apart, while the server round trip adds the visitor.
			for (int i = 0; i < 120 && visitors().isEmpty(); i++) game.frames(5);
			assertEquals(1, visitors().size());
			WanderBehavior visitor = visitors().get(0);
			assertTrue(game.server.calls().contains("AddItemInstance RLPersonEntity"));

			// Tapped before its payout time it gives nothing.
			tap(game, visitor);
			// No shot is launched, so the shot list stays empty.
			assertEquals(0, ShotManager.shots.getSize());

			// After 5 s it walks, tile by tile, playing "walk".
			for (int i = 0; i < 100 && visitor.behavior.mState != 2; i++) game.frames(5);
			float x = visitor.getX();
			int frame = visitor.behavior.animation.frame;
			boolean animated = false;
			// Any change of animation frame over ten single frames counts; a single comparison
			// could miss a slow animation.
			for (int i = 0; i < 10; i++) {
				game.frames(1);
				animated |= visitor.behavior.animation.frame != frame;
			}
			assertEquals("walk", visitor.behavior.animation.animationName);
			assertTrue(visitor.getX() != x && animated);
			// Within up to 1000 more frames the world's timer adds the second visitor.
			for (int i = 0; i < 200 && visitors().size() < 2; i++) game.frames(5);
			assertEquals(2, visitors().size());

			// Its payout is ready (the marker shows): a tap launches its coins and fame.
			for (int i = 0; i < 300 && !visitor.ending; i++) game.frames(5);
			tap(game, visitor);
			// One shot for the coins and one for the fame; the paid visitor's person reference is
			// cleared.
			assertEquals(2, ShotManager.shots.getSize());
			assertTrue(visitor.person == null);

			// Each reward tapped shows "+n" flying to its HUD icon, then is credited.
			List<String> texts = new ArrayList<>();
			Widget coinIcon = LevelController.findById(-1521425300).findView("SoftCurrencyIcon");
			boolean toIcon = false;
			// Each pass handles the first remaining shot: while it has a delay one frame runs;
			// otherwise it is tapped at its screen position, raised by half its height times the
			// camera zoom so the tap hits its middle; up to 600 passes.
			for (int i = 0; i < 600 && ShotManager.shots.getSize() > 0; i++) {
				Shot shot = ShotManager.shots.get(0);
				if (shot.delay > 0) {
					game.frames(1);
					continue;
				}
				Vec2 at = GameWorld.gridToScreen(shot.position.copy());
				game.tap(at.x, at.y - shot.height * GameWorld.camera.zoom / 2);
				// Each popup's text is added once, in order of first appearance, so the list ends
				// as +10 then +2.
				for (int k = 0; k < LevelController.mapRenderer.popups.getSize(); k++) {
					PopupText p = LevelController.mapRenderer.popups.get(k);
					if (!texts.contains(p.text)) texts.add(p.text);
					// A popup counts as flying to the coin icon when its icon id matches and its
					// slide ends at the icon's horizontal centre: start plus change equals the
					// icon's absolute x plus half its content width.
					toIcon |= p.iconId == 384458684 && p.slideX.start + p.slideX.change == coinIcon.getAbsoluteX() + coinIcon.contentWidth / 2;
				}
			}
			assertEquals(List.of("+10", "+2"), texts);
			assertTrue(toIcon);
			// 150 frames let the popups land and the credit apply before the balances are read.
			game.frames(150);
			assertEquals(coins + 10, CommandQueue.currentActor.coins);
			assertEquals(fame + 2, CommandQueue.currentActor.fame);
			// The server keeps the balance and forgets the paid visitor.
			for (int i = 0; i < 100 && !String.valueOf(coins + 10).equals(playerRow(game).get("MSP_Coins")); i++) game.frames(5);
			assertEquals(String.valueOf(coins + 10), playerRow(game).get("MSP_Coins"));
			assertTrue(game.server.calls().contains("DeleteItemInstance RLPersonEntity"));
		} finally {
			game.stop();
		}
	}

	private static Map<String, String> playerRow(GameRunner game) {
		for (Map<String, String> row : game.server.rows("RLUserInfo")) {
			// RecordId is matched against the current actor's count as a string; null when no row
			// matches.
			if (row.get("RecordId").equals(String.valueOf(CommandQueue.currentActor.count))) return row;
		}
		return null;
	}

	private static List<WanderBehavior> visitors() {
		List<WanderBehavior> list = new ArrayList<>();
		for (int i = 0; i < WorldManager.entities.getSize(); i++) {
			if (WorldManager.entities.get(i) instanceof WanderBehavior) list.add((WanderBehavior) WorldManager.entities.get(i));
		}
		return list;
	}

	/** A tap on the person's body, a little above its feet. */
	private static void tap(GameRunner game, WanderBehavior person) {
		// The point is lifted 8 world units above the feet.
		Vec2 at = GameWorld.worldToScreen(person.getX(), person.getY() - 8);
		game.tap(at.x, at.y);
	}
}
