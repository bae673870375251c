package com.teltatra.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.b.d.b.behavior.composite.WanderBehavior;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.f.scenes.StoreScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 22: from the home studio to another player's studio, collecting there, and back home. */
@RunWith(RobolectricTestRunner.class)
public class FriendVisitTest {

	@Test
	public void visitCollectsUpToTheDailyLimitAndReturnsHome() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		GameRunner game = GameRunner.start(1280, 800);
		try {
			until(game, ReplayScene.class);
			int me = CommandQueue.sceneState.id;

			// The bar's friends button opens the list of all players, one entry per RLUserInfo row.
			press(-980074285, "ButtonFriends");
			game.frames(60);
			assertEquals(game.server.rows("RLUserInfo").size(), UserDataRegistry.getList("FriendList").actions.getSize());

			// The first entry is the other player (101): a visit loads its studio with its six extras.
			press(34704617, "ButtonFriend");
			until(game, StoreScene.class);
			assertEquals(101, CommandQueue.selectedId);
			assertTrue(GameMain.gameOver);
			List<WanderBehavior> extras = new ArrayList<>();
			for (int i = 0; i < WorldManager.entities.getSize(); i++) {
				if (WorldManager.entities.get(i) instanceof WanderBehavior) extras.add((WanderBehavior) WorldManager.entities.get(i));
			}
			assertEquals(6, extras.size());

			// Each extra pays once, five a day for this player; the sixth pays nothing.
			int coins = CommandQueue.currentActor.coins;
			for (WanderBehavior extra : extras) {
				Rect r = extra.behavior.visionGrid;
				Vec2 at = GameWorld.worldToScreen((r.left + r.right) / 2f, (r.top + r.bottom) / 2f);
				game.tap(at.x, at.y);
				game.frames(30);
			}
			game.frames(120);
			assertEquals(0, FriendManager.remainingSlots());
			System.out.println("FV rows " + game.server.rows("RLFriendVisits") + " states " + FriendManager.friendStates.size() + " calls " + game.server.calls());
			Map<String, String> visit = game.server.rows("RLFriendVisits").get(0);
			assertEquals("5", visit.get("MSP_FriendActionsDone"));
			assertEquals("101", visit.get("MSP_FriendCreatorId"));
			assertEquals(String.valueOf(me), visit.get("CreatorId"));
			System.out.println("FV coins " + coins + " -> " + CommandQueue.currentActor.coins);

			// The visit bar's home button goes back to the player's own studio.
			press(-1578493131, "ButtonHome");
			until(game, ReplayScene.class);
			assertEquals(me, CommandQueue.selectedId);
		} finally {
			game.stop();
		}
	}

	private static void until(GameRunner game, Class<?> scene) {
		int end = game.frame + 1200;
		while (game.frame < end && !(GameMain.current() != null && scene.isInstance(GameMain.current().peekState()))) game.frames(1);
		System.out.println("FV until " + scene.getSimpleName() + " at " + GameMain.current().peekState() + " frame " + game.frame + " sel " + CommandQueue.selectedId + " timer " + com.teltatra.a.f.scenes.GameScene.timer + " pending " + CommandQueue.pending.getSize() + " current " + (CommandQueue.current == null ? null : CommandQueue.current.jobName) + " calls " + game.server.calls());
		assertTrue(scene.getSimpleName(), scene.isInstance(GameMain.current().peekState()));
		game.frames(20);
	}

	/** Presses a page's button: its scripts run, as on a tap. */
	private static void press(int page, String name) {
		Widget button = LevelController.findById(page).view.ifNameMatches(name);
		button.applyScripts(button.onEnterScripts, 0, PageSwipeHandler.create());
	}
}
