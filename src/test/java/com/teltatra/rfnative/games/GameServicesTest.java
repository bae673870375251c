package com.teltatra.rfnative.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LocalGamesServer;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.async.tasks.Job;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.StringList;
import com.teltatra.gamecenter.GameCenter;
import com.teltatra.gameservices.request.PlatformRequest;
import com.teltatra.gameservices.request.PlatformStoreRequest;
import com.teltatra.gameservices.request.PlatformUrlRequest;
import com.teltatra.level.ui.LevelController;
import com.teltatra.quest.action.QuestActionFactory;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.ui.style2.Widget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	@Test
	public void questActionUnlocksItsAchievementOnceConnected() throws Exception {
		game = GameRunner.start(1280, 800);
		// The loading scene connects to the games service on its first frame.
		game.frames(5);
		assertTrue(GameServices.isSignedIn());
		// Connecting again while connected, as a restarted game does, completes at once.
		Job again = PlatformRequest.create().start();
		game.frames(1);
		assertTrue(Job.isFinishedTask(again) && again.isSuccessful());

		// A quest's UnlockAchievement action, as its script reads it.
		SimpleXmlParser script = SimpleXmlParser.fromString(
				"<UnlockAchievement Identifier=\"ios_first\" AndroidIdentifier=\"first_set\" CompletionPercent=\"100\"/>");
		script.nextTag();
		QuestActionFactory.create().parseCommand(null, script).execute(null);
		game.frames(1);
		assertTrue(LocalGamesServer.isUnlocked("first_set"));
		assertFalse(LocalGamesServer.isUnlocked("ios_first"));

		// A batch of players and a single player loading at once: each gets its own players.
		LocalGamesServer.addPlayer("friend_a", "A");
		LocalGamesServer.addPlayer("friend_b", "B");
		PlatformStoreRequest batch = new PlatformStoreRequest();
		batch.store = StringList.create();
		batch.store.add("friend_a");
		batch.store.add("friend_b");
		PlatformUrlRequest single = new PlatformUrlRequest();
		single.url = LocalGamesServer.PLAYER_ID;
		batch.start();
		single.start();
		game.frames(3);
		assertTrue(single.isSuccessful() && batch.isSuccessful());
		assertEquals(LocalGamesServer.PLAYER_ID, single.stream.url);
		assertEquals("friend_a", batch.index.items[0].url);
		assertEquals("friend_b", batch.index.items[1].url);

		// Home: the settings page's buttons. Leaderboards first sends the player's fame as score.
		for (int i = 0; i < 150 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene); i++) game.frames(10);
		assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, press("ButtonAchievements").getAction());
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS, press("ButtonLeaderboards").getAction());
		assertEquals("[" + CommandQueue.currentActor.fame + "]", LocalGamesServer.getScores("YOUR_LEADERBOARD_ID").toString());
		// Reset is Game Center's only, which is not there on Android: nothing changes.
		assertNull(press("ButtonResetAchievements"));
		assertTrue(LocalGamesServer.isUnlocked("first_set"));
		Job reset = GameCenter.resetAchievements().start();
		game.frames(1);
		assertTrue(Job.isFinishedTask(reset) && !reset.isSuccessful());
	}

	/** Presses a settings page button; the screen it opens, if any. */
	private Intent press(String name) {
		Widget button = LevelController.findById(698555762).view.ifNameMatches(name);
		button.applyScripts(button.onEnterScripts, 0, PageSwipeHandler.create());
		game.frames(5);
		ShadowActivity.IntentForResult opened = shadowOf(game.activity).getNextStartedActivityForResult();
		return opened == null ? null : opened.intent;
	}
}
