/*
 * Runs one game from loading to the home studio. It then checks an early pause, the text prompt
 * and keyboard, an overlay that hides the game view, low-memory unloading, a later pause and
 * resume, and the back key. These run in order on the same game, because each check reads statics
 * set by the step before.
 */
package com.teltatra.rfnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.TextInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's life around the running game, from the home studio. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLifeTest {

	@Test
	public void keyboardOverlayLowMemoryPauseResumeAndBackKey() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			// A pause after loading began but before the game exists pauses nothing; loading goes on.
			game.frames(2);
			// At frame 2 loading has begun but GameMain may not exist yet. The loop below must
			// still reach ReplayScene.
			game.controller.pause();
			game.controller.resume();
			for (int i = 0; i < 900 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene); i++) {
				game.frames(1);
			}
			game.frames(10);

			// Text: while a prompt takes text the keyboard shows and typed keys reach it.
			TextInput.ready = true;
			TextInput.active = true;
			game.frames(1);
			assertTrue(MainActivity.keyboardVisible);
			game.activity.gameView.onKeyDown(KeyEvent.KEYCODE_H, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_H));
			game.activity.gameView.onKeyDown(KeyEvent.KEYCODE_I, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_I));
			game.frames(1);
			// KEYCODE_H and KEYCODE_I arrive as lower-case "hi".
			assertEquals("hi", TextInput.lastText);

			// An overlay that suppresses the game hides its view until it goes.
			View overlay = new View(game.activity);
			game.activity.postAddOverlay(overlay, true);
			// The overlay is posted to the main looper, so the change only appears after idling
			// it.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.INVISIBLE, game.activity.gameView.getVisibility());
			game.activity.postRemoveOverlay(overlay, true);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, game.activity.gameView.getVisibility());

			// Low memory unloads the textures not drawn lately (the loading screen's intro frame).
			assertTrue(SpriteRenderer.isSpriteActive(-1040581841));
			// The checked sprite was drawn during loading and not since, so onLowMemory unloads
			// it.
			game.activity.onLowMemory();
			assertFalse(SpriteRenderer.isSpriteActive(-1040581841));

			// Pause stops the frames; resume loads again and goes on, with the prompt's keyboard put away.
			game.controller.pause();
			int frames = FrameTimer.frameCount;
			// GameRunner still calls onDrawFrame, but FrameTimer.frameCount does not move, so the
			// game itself skips frames while paused.
			game.frames(10);
			assertEquals(frames, FrameTimer.frameCount);
			game.controller.resume();
			game.frames(30);
			// Resume reloads before frames count again, so only more than 10 of the 30 frames are
			// expected.
			assertTrue(FrameTimer.frameCount > frames + 10);
			assertFalse(MainActivity.keyboardVisible);
			assertTrue(GameMain.current().peekState() instanceof ReplayScene);

			// The back key leaves the game: the activity finishes.
			game.activity.gameView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			game.frames(2);
			assertTrue(game.activity.isFinishing());
		} finally {
			game.stop();
		}
	}
}
