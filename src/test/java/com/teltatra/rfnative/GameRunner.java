/*
 * Acts as the Android host for a game under Robolectric. start() copies the pack into the obb
 * directory, starts StandInServer and routes this JVM to it, builds MainActivity, and goes through
 * focus, visibility and surface set-up. After that, frames(), tap() and drag() drive the game. The
 * game's state lives in statics, so there can be only one runner per JVM. stop() shuts down only
 * the server.
 */
package com.teltatra.rfnative;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.StandInServer;

/**
 * Plays the host's part, as Android would, for the tests and the start command: puts the asset
 * pack where the app store would, points the game's HTTP at the server stand-in, builds
 * MainActivity, then plays the GL thread frame by frame and sends taps as MotionEvents. The game
 * keeps its state in statics, as in a process of its own: start one game per test class (each
 * class runs in a fresh JVM).
 */
public class GameRunner {
	/**
	 * The -Dpack system property overrides the default pack path.
	 */
	public static final String PACK = System.getProperty("pack", "target/pack/main.1.com.teltatra.rfnative.obb");

	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public StandInServer server;
	/**
	 * Counts the frames this runner has drawn; the game's own counter is separate.
	 */
	public int frame;

	/** Starts on a landscape screen of width by height pixels. */
	public static GameRunner start(int width, int height) throws IOException {
		GameRunner runner = new GameRunner();
		// mdpi makes one dp equal one pixel, so width and height are screen pixels.
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land-mdpi");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.teltatra.rfnative");
		obbDir.mkdirs();
		// REPLACE_EXISTING lets another start in the same JVM overwrite the copied pack.
		Files.copy(new File(PACK).toPath(), new File(obbDir, new File(PACK).getName()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Port 0 lets the server take any free port.
		runner.server = StandInServer.start(0).routeThisJvm();
		// The device's media player: every sound of the pack plays as a short clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		runner.controller = Robolectric.buildActivity(MainActivity.class).setup();
		runner.controller.windowFocusChanged(true);
		runner.activity = runner.controller.get();
		// The window manager's part: the app's window is shown.
		runner.activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
		GameSurfaceView view = runner.activity.gameView;
		view.onSurfaceCreated(null, null);
		// Passes null GL objects and this size, in the order a GLSurfaceView calls them.
		view.onSurfaceChanged(null, width, height);
		return runner;
	}

	/**
	 * Draws n frames at 60 a second (the game times itself by the wall clock), running what the
	 * game posted to the UI thread after each.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.gameView.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
			frame++;
			try {
				// A 16 ms sleep gives about 60 frames per second of wall-clock time, which is what
				// the game times itself by. An interrupt restores the thread's flag and the loop
				// goes on.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** A finger down and up at screen x, y, with a frame between. */
	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		activity.gameView.onTouchEvent(down);
		frames(1);
		// The up event's time is 50 ms after the down event, which keeps it a tap and not a long
		// press.
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		activity.gameView.onTouchEvent(up);
		frames(1);
	}

	public void stop() {
		// Only the server is stopped; the activity is left as it is.
		server.stop();
	}

	/** One finger down at x0, y0, moved to x1, y1 in eight steps a frame apart, then up there. */
	public void drag(float x0, float y0, float x1, float y1) {
		// Step k moves to x0 + (x1 - x0) × k / 8; for example, 0 → 80 gives 10, 20, …, 80. All
		// events share the down time.
		long down = SystemClock.uptimeMillis();
		activity.gameView.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		frames(1);
		for (int k = 1; k <= 8; k++) {
			activity.gameView.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * k / 8, y0 + (y1 - y0) * k / 8, 0));
			frames(1);
		}
		activity.gameView.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
		frames(1);
	}
}
