/*
 * Sends two events through EventLogger and reads the hits the game's Google Analytics tracker
 * recorded after them.
 */
package com.teltatra.rfnative.analytics;

import static org.junit.Assert.assertEquals;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.teltatra.analytics.StringTables;
import com.teltatra.math.EventLogger;
import com.teltatra.rfnative.GameRunner;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	@Test
	public void loggedEventsReachTheGamesTracker() throws Exception {
		game = GameRunner.start(1280, 800);
		game.frames(5);
		List<Map<String, String>> hits = GoogleAnalytics.getInstance(game.activity).getTracker("UA-00000000-0").getSentHits();
		// Hits sent while the game started are counted first, so only the two new hits are
		// checked.
		int before = hits.size();

		// Without an event name the key's second entry is the action.
		EventLogger.logEvent(StringTables.stringTableM, null, null, 0);
		EventLogger.logEvent(StringTables.stringTableI, "Award", "Fame", 12);
		hits = GoogleAnalytics.getInstance(game.activity).getTracker("UA-00000000-0").getSentHits();
		assertEquals(before + 2, hits.size());
		Map<String, String> first = hits.get(before);
		assertEquals("event", first.get("&t"));
		assertEquals(StringTables.stringTableM[0], first.get("&ec"));
		assertEquals(StringTables.stringTableM[1], first.get("&ea"));
		assertEquals("0", first.get("&ev"));
		Map<String, String> second = hits.get(before + 1);
		assertEquals("Award", second.get("&ea"));
		assertEquals("Fame", second.get("&el"));
		assertEquals("12", second.get("&ev"));
	}
}
