/*
 * Full-game test: from the home replay scene it opens the friends list, visits player 101's studio
 * in a StoreScene, taps each extra there to collect, checks game.server's RLRandomReward and
 * RLFriendVisits rows and FriendManager, returns home, then signs in through FacebookSignInCommand
 * and checks the network friend list. until() waits for a scene class on top of GameMain's stack,
 * up to 1200 frames, then runs 20 more; press() runs a widget's enter scripts as a tap would. me
 * holds the player's own id, so the visit record and the return home can be checked against it.
 */
package com.teltatra.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.LocalUser;
import com.teltatra.a.f.b.d.b.behavior.composite.WanderBehavior;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.f.scenes.StoreScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.commands.FacebookSignInCommand;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.style2.Widget;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the home studio to another player's studio (the stand-in's player 101), collecting
 * there up to the daily limit, and back home.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendVisitTest {

	@Test
	public void visitCollectsUpToTheDailyLimitAndReturnsHome() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			until(game, ReplayScene.class);
			// The home scene's id is the player's own.
			int me = CommandQueue.sceneState.id;

			// The bar's first friends button lists all players, one entry per RLUserInfo row; the
			// first is player 101, whose studio the visit loads with its six extras.
			press(-980074285, "ButtonFriends");
			game.frames(60);
			// One list entry per RLUserInfo row.
			assertEquals(game.server.rows("RLUserInfo").size(), UserDataRegistry.getList("FriendList").actions.getSize());
			press(34704617, "ButtonFriend");
			until(game, StoreScene.class);
			assertEquals(101, CommandQueue.selectedId);
			int extras = 0;
			for (int i = 0; i < WorldManager.entities.getSize(); i++) {
				if (WorldManager.entities.get(i) instanceof WanderBehavior) extras++;
			}
			assertEquals(6, extras);

			// Taps on each extra until it pays (a tap on a flying coin collects that instead): five
			// pay a random reward (claimed on the server), then the sixth has nothing.
			int coins = CommandQueue.currentActor.coins;
			// Counted before collecting; each paid reward removes a row, so five collects leave
			// five fewer.
			int rewards = game.server.rows("RLRandomReward").size();
			for (int i = 0; i < WorldManager.entities.getSize(); i++) {
				if (!(WorldManager.entities.get(i) instanceof WanderBehavior)) continue;
				WanderBehavior extra = (WanderBehavior) WorldManager.entities.get(i);
				// firstRun stays true until the extra pays; each gets up to five taps, 30 frames
				// apart, aimed at the centre of its visionGrid rectangle.
				for (int k = 0; k < 5 && extra.firstRun; k++) {
					Rect r = extra.behavior.visionGrid;
					Vec2 at = GameWorld.worldToScreen((r.left + r.right) / 2f, (r.top + r.bottom) / 2f);
					game.tap(at.x, at.y);
					game.frames(30);
				}
			}
			// Waits until the command queue is empty and the coins have changed, up to 900 frames.
			for (int i = 0; i < 900 && (CommandQueue.hasPending() || CommandQueue.currentActor.coins == coins); i++) game.frames(1);
			assertTrue(CommandQueue.currentActor.coins > coins);
			assertEquals(rewards - 5, game.server.rows("RLRandomReward").size());
			assertEquals(0, FriendManager.remainingSlots());
			// Kept as one friend visit of this player to 101, five actions done today.
			List<Map<String, String>> visits = game.server.rows("RLFriendVisits");
			assertEquals(1, visits.size());
			assertEquals("5", visits.get(0).get("MSP_FriendActionsDone"));
			assertEquals("101", visits.get(0).get("MSP_FriendCreatorId"));
			// CreatorId is the visiting player; MSP_FriendCreatorId is the visited one.
			assertEquals(String.valueOf(me), visits.get(0).get("CreatorId"));

			// The visit bar's home button goes back to the player's own studio.
			press(-1578493131, "ButtonHome");
			until(game, ReplayScene.class);
			assertEquals(me, CommandQueue.selectedId);

			// Signed in to Facebook, where 101 is a friend: the second friends button lists the
			// network friends who play, 101 with no collect left today.
			LocalUser.friends.put(new JSONObject().put("uid", "100000000000101").put("first_name", "Friend").put("pic", ""));
			FacebookSignInCommand.create().applyStyle(null, null);
			// The sign-in command starts an activity for a result; the test takes its intent and
			// hands RESULT_OK back while the activity is paused, as when the user returns from the
			// login screen.
			Intent login = shadowOf(game.activity).getNextStartedActivityForResult().intent;
			game.controller.pause();
			shadowOf(game.activity).receiveResult(login, Activity.RESULT_OK, null);
			game.controller.resume();
			// friendRecords stays null until the friend data arrives; up to 300 frames.
			for (int i = 0; i < 300 && FriendManager.friendRecords == null; i++) game.frames(1);
			press(-980074285, "ButtonNetworkFriends");
			game.frames(10);
			ActionGroup friends = UserDataRegistry.getList("FriendList");
			assertEquals(1, friends.actions.getSize());
			assertEquals(101, friends.actions.get(0).intValueOf("{CreatorId}"));
			// Today's five collects leave the entry without the collect key.
			assertFalse(friends.actions.get(0).hasKey("{CollectActionAvailable}"));
		} finally {
			game.stop();
		}
	}

	private static void until(GameRunner game, Class<?> scene) {
		// The deadline counts from the current frame.
		int end = game.frame + 1200;
		while (game.frame < end && !(GameMain.current() != null && scene.isInstance(GameMain.current().peekState()))) game.frames(1);
		// The scene's name is the failure message.
		assertTrue(scene.getSimpleName(), scene.isInstance(GameMain.current().peekState()));
		game.frames(20);
	}

	/** Presses a page's button: its scripts run, as on a tap. */
	private static void press(int page, String name) {
		Widget button = LevelController.findById(page).view.ifNameMatches(name);
		button.applyScripts(button.onEnterScripts, 0, PageSwipeHandler.create());
	}
}
