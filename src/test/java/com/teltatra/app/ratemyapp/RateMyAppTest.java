package com.teltatra.app.ratemyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.teltatra.commands.RateMyAppCommand;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.ParamSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RateMyAppTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) game.stop();
	}

	@Test
	public void promptsOnTheThresholdLaunchesUntilTheLast() throws Exception {
		game = GameRunner.start(1280, 800);
		game.frames(5);
		ShadowActivity activity = shadowOf(game.activity);
		RateMyApp.settings = RateMyAppState.create();
		for (int launch = 1; launch <= 11; launch++) {
			boolean prompt = RateMyApp.shouldPrompt();
			assertEquals("launch " + launch, launch == 5 || launch == 10, prompt);
			// Only the last threshold turns the prompt off, so the first one's OK can still rate.
			assertEquals(launch < 10, RateMyApp.settings.enabled);
			if (launch == 10) {
				// The last prompt's OK (the page's RateMyApp(0)) still opens the rating.
				ParamSet ok = new ParamSet() {};
				ok.tags = new String[] { "0" };
				RateMyAppCommand.create().applyStyle(null, ok);
				game.frames(1);
				assertNotNull(activity.getNextStartedActivity());
			}
		}
		// Once off, launches are no longer counted and only a forced prompt opens the store.
		assertEquals(10, RateMyApp.settings.launches);
		RateMyApp.maybePrompt(false);
		game.frames(1);
		assertNull(activity.getNextStartedActivity());
		RateMyApp.maybePrompt(true);
		game.frames(1);
		assertNotNull(activity.getNextStartedActivity());
	}
}
