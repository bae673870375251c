/*
 * Boots the game under Robolectric, then signs in to Facebook twice through signIn, which taps the
 * sign-in command, takes the login intent it started, and hands back a result between a pause and
 * a resume of the activity. A cancelled result must leave the hub inactive, no active session and
 * no AddIdentifier call on the test server. An accepted one activates the hub, after which the
 * test waits for AddIdentifier and GetNetworkFriends and runs the share button's enter scripts.
 * The game field is shared with stop, which shuts the game after the test.
 */
package com.teltatra.rfnative.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.LocalUser;
import com.facebook.Session;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.auth.thirdparty.CommandHub;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.commands.FacebookSignInCommand;
import com.teltatra.level.ui.LevelController;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
	private GameRunner game;

	@After
	public void stop() {
		// game stays null when GameRunner.start threw, so only a game that started is stopped.
		if (game != null) {
			game.stop();
		}
	}

	/** Taps the sign-in command and answers the login screen it opens with resultCode. */
	private void signIn(int resultCode) {
		FacebookSignInCommand.create().applyStyle(null, null);
		// The shadow hands out each started intent once, so every signIn call reads the login
		// screen its own tap opened.
		Intent login = shadowOf(game.activity).getNextStartedActivityForResult().intent;
		assertEquals(Session.LOGIN_ACTION, login.getAction());
		// The login screen covers the game, which resumes with its result.
		game.controller.pause();
		shadowOf(game.activity).receiveResult(login, resultCode, null);
		game.controller.resume();
		game.frames(10);
	}

	@Test
	public void signInCommandOpensTheSessionAndACancelledLoginDropsIt() throws Exception {
		game = GameRunner.start(1280, 800);
		// The boot signs in and loads the player's data (quests included) one job at a time.
		for (int i = 0; i < 600 && (QuestGlobals.currentScene == null || CommandQueue.hasPending()); i++) {
			game.frames(1);
		}

		// Cancelled on the login screen: the request fails and the session is logged out.
		signIn(Activity.RESULT_CANCELED);
		assertFalse(CommandHub.isActive());
		assertNull(Session.getActiveSession());
		assertFalse(game.server.calls().contains("AddIdentifier"));

		// Signed in: the hub keeps the session's token and fetches the player's profile.
		signIn(Activity.RESULT_OK);
		assertTrue(CommandHub.isActive());
		assertEquals(Session.getActiveSession().getAccessToken(), CommandHub.service.errorMessage);
		// Then it registers the player's Facebook id with the server and loads the friends.
		for (int i = 0; i < 300 && !game.server.calls().contains("GetNetworkFriends"); i++) {
			game.frames(1);
		}
		assertTrue(game.server.calls().contains("AddIdentifier"));
		assertTrue(game.server.calls().contains("GetNetworkFriends"));

		// The settings page's share button posts the level-up story to the player's feed.
		Widget share = LevelController.findById(698555762).view.ifNameMatches("ButtonFacebookShare");
		share.applyScripts(share.onEnterScripts, 0, PageSwipeHandler.create());
		game.frames(5);
		assertEquals(1, LocalUser.feed.size());
	}
}
