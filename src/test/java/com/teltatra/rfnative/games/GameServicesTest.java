package com.teltatra.rfnative.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.LocalGamesServer;
import com.teltatra.quest.action.QuestActionFactory;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.simplexml.SimpleXmlParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

		// A quest's UnlockAchievement action, as its script reads it.
		SimpleXmlParser script = SimpleXmlParser.fromString(
				"<UnlockAchievement Identifier=\"ios_first\" AndroidIdentifier=\"first_set\" CompletionPercent=\"100\"/>");
		script.nextTag();
		QuestActionFactory.create().parseCommand(null, script).execute(null);
		game.frames(1);
		assertTrue(LocalGamesServer.isUnlocked("first_set"));
		assertFalse(LocalGamesServer.isUnlocked("ios_first"));
	}
}
