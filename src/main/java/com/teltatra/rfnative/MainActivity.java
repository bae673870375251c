/*
 * Hosts the game: onCreate builds a RelativeLayout holding a full-screen GameSurfaceView and a
 * centered progress bar, and publishes the activity through the static instance that the posted
 * helpers rely on. Other views can be layered on top. Overlays flagged to suppress the game hide
 * the surface and start a 40 ms timer that calls processFrame instead, until the last such overlay
 * is removed. Lifecycle callbacks are forwarded to the game view and to every registered
 * ActivityLifecycleListener. Assets come from the expansion file when ApkExpansion is enabled,
 * otherwise from the APK's assets.
 */
package com.teltatra.rfnative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.teltatra.collections.TextInput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {

	/**
	 * Static so it outlives this instance: once exitApp sets it, a later onCreate finishes at once
	 * and onDestroy ends the process.
	 */
	static boolean exiting;
	private boolean paused = false;

	public GameSurfaceView gameView;
	public RelativeLayout contentLayout;
	/**
	 * Number of live overlays added with suppressGame true. The 0→1 and 1→0 changes start and stop
	 * the frame timer, so every such add needs a matching remove with the same flag.
	 */
	private int overlayCount;

	/**
	 * Last result delivered to onActivityResult, kept until resetActivityResult clears it;
	 * hasActivityResult tells a poller that a new one is waiting.
	 */
	public int activityRequestCode;
	public int activityResultCode;
	public Intent activityResultIntent;
	public boolean hasActivityResult;

	private boolean loadingViewShown;
	private View loadingView;

	public static MainActivity instance;

	/**
	 * Set by onRetainNonConfigurationInstance so that the next onDestroy treats the teardown as a
	 * configuration change and skips the shutdown work.
	 */
	private static boolean configChangeRetained = false;

	private AudioManager audioManager;

	private List<ActivityLifecycleListener> listeners;

	public static boolean keyboardVisible = false;
	InputMethodManager inputMethodManager;

	/**
	 * Single thread that runs tick while an overlay hides the game view. timerTask holds the
	 * current schedule and is only assigned once the first suppressing overlay is added.
	 */
	private ScheduledExecutorService timerExecutor = Executors
			.newScheduledThreadPool(1);
	ScheduledFuture<?> timerTask;

	{
		overlayCount = 0;
		listeners = new ArrayList<ActivityLifecycleListener>();
	}

	/**
	 * Runs on the UI thread, and the exiting check makes repeated calls finish only once. It needs
	 * instance to have been set by onCreate.
	 */
	public static void exitApp() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				if (!exiting) {
					exiting = true;
					instance.finish();
				}
			}
		});
	}

	private void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	/**
	 * Synchronized on the activity like addOverlayView and removeOverlayView, so a tick cannot
	 * interleave with a change to the overlay count. A task that is already cancelled skips the
	 * frame.
	 */
	final synchronized void tick() {
		if (!timerTask.isCancelled()) {
			gameView.game.processFrame();
		}
	}

	final synchronized void addOverlayView(View v, boolean suppressGame) {
		if (suppressGame) {
			// Only the first suppressing overlay hides the game and starts the timer, which first
			// runs after 40 ms and then every 40 ms.
			if (overlayCount == 0) {
				gameView.setVisibility(View.INVISIBLE);
				timerTask = timerExecutor.scheduleAtFixedRate(new Runnable() {

					@Override
					public void run() {
						tick();
					}

				}, 40, 40, TimeUnit.MILLISECONDS);
			}
			++overlayCount;
		}
		contentLayout.addView(v);
		// Keeps the new view above the game view and above any earlier overlays.
		v.bringToFront();
	}

	final synchronized void removeOverlayView(View v, boolean suppressGame) {
		if (suppressGame) {
			// Example: two suppressing overlays give a count of 2. Removing one leaves 1 and the
			// game stays hidden. Removing the second reaches 0, cancels the timer without
			// interrupting a running tick, and shows the game again.
			--overlayCount;
			if (overlayCount == 0) {
				timerTask.cancel(false);
				gameView.setVisibility(View.VISIBLE);
			}
		}

		contentLayout.removeView(v);
	}

	/**
	 * Both branches first hide the keyboard on the UI thread; showing then toggles it, so it
	 * appears from a hidden state. The static flag is updated immediately, before the posted work
	 * runs.
	 */
	public void setKeyboardVisible(boolean val) {
		if (val) {
			instance.runOnUiThread(new Runnable() {
				public void run() {
					instance.inputMethodManager.hideSoftInputFromWindow(
							instance.contentLayout.getWindowToken(), 0);
					instance.inputMethodManager.toggleSoftInput(0, 0);
				}
			});
		} else {
			instance.runOnUiThread(new Runnable() {
				public void run() {
					instance.inputMethodManager.hideSoftInputFromWindow(
							instance.contentLayout.getWindowToken(), 0);
				}
			});
		}
		keyboardVisible = val;
	}

	public void resetActivityResult() {
		activityRequestCode = 0;
		activityResultCode = 0;
		activityResultIntent = null;
		hasActivityResult = false;
	}

	/**
	 * The parent check keeps a second call from adding the same view twice. Without a loading view
	 * or a layout, this does nothing.
	 */
	public void showLoadingView() {
		if (loadingView != null) {
			if (contentLayout != null) {
				if (loadingView.getParent() != contentLayout) {
					contentLayout.addView(loadingView);
					loadingViewShown = true;
				}
			}
		}
	}

	public void hideLoadingView() {
		if (loadingView != null) {
			if (contentLayout != null) {
				contentLayout.removeView(loadingView);
				loadingViewShown = false;
			}
		}
	}

	public boolean isLoadingViewShown() {
		return loadingViewShown;
	}

	public boolean hasOverlays() {
		return (overlayCount > 0);
	}

	/**
	 * Looked up on the first call and cached after that.
	 */
	public AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}

		return audioManager;
	}

	/**
	 * Posts the add to the UI thread so that callers on other threads can use it; addView and
	 * removeView are the non-suppressing shortcuts.
	 */
	public void postAddOverlay(final View view, final boolean suppressGame) {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				instance.addOverlayView(view, suppressGame);
			}
		});
	}

	public void addListener(ActivityLifecycleListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void addView(View view) {
		postAddOverlay(view, false);
	}

	public void postRemoveOverlay(final View v, final boolean suppressGame) {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				instance.removeOverlayView(v, suppressGame);
			}
		});
	}

	/**
	 * The source depends on ApkExpansion.isEnabled(), the same test that onCreate and onResume use
	 * before loading the expansion.
	 */
	public synchronized InputStream openAsset(String filename)
			throws IOException {
		if (ApkExpansion.isEnabled()) {
			return ApkExpansion.openInputStream(filename);
		} else {
			return getAssets().open(filename);
		}
	}

	public synchronized AssetFileDescriptor openAssetFd(String filename)
			throws IOException {
		if (ApkExpansion.isEnabled()) {
			return ApkExpansion.openAssetFileDescriptor(filename);
		} else {
			return getAssets().openFd(filename);
		}
	}

	/**
	 * Copies the whole asset through a 1 KB buffer until read returns -1. The stream is closed
	 * even if a read throws, and an empty asset yields a zero-length array.
	 */
	public synchronized byte[] readAsset(String filename) throws IOException {
		InputStream inputStream = openAsset(filename);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int numBytes;
		byte[] buf = new byte[1024];

		try {
			while (true) {
				numBytes = inputStream.read(buf);
				if (numBytes == -1)
					break;

				outputStream.write(buf, 0, numBytes);
			}
		} finally {
			inputStream.close();
		}

		return outputStream.toByteArray();
	}

	/*
	 * Maps a logical screen orientation (0-3) to the value used for the
	 * activity. The mapping is swapped when the display's current long axis
	 * does not match the requested orientation.
	 */
	public int toActivityOrientation(int orientation) {
		int res;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// Example: orientation 0 on a 1080×1920 display has height greater than width, so the
		// first switch gives 1. The same request on a 1920×1080 display gives 4. Codes outside 0–3
		// fall to the default case with a warning.
		if (((orientation == 0 || orientation == 2) && height > width)
				|| ((orientation == 1 || orientation == 3) && width > height)) {
			// Display axis differs from the requested orientation

			switch (orientation) {
			case 0:
				res = 1;
				break;
			case 1:
				res = 4;
				break;
			case 2:
				res = 2;
				break;
			case 3:
				res = 8;
				break;
			default:
				Log.w("RFLib.MainActivity",
						"Unknown screen orientation. Defaulting to portrait.");
				res = 1;
			}
		} else {
			// Display axis matches the requested orientation
			switch (orientation) {
			case 0:
				res = 4;
				break;
			case 1:
				res = 1;
				break;
			case 2:
				res = 8;
				break;
			case 3:
				res = 2;
				break;
			default:
				Log.w("RFLib.MainActivity",
						"Unknown screen orientation. Defaulting to landscape.");
				res = 4;
			}
		}

		return res;
	}

	@Override
	public void onActivityResult(int reqCode, int resCode, Intent returnData) {
		super.onActivityResult(reqCode, resCode, returnData);

		// Stored here for later polling and also pushed to each listener right away.
		activityRequestCode = reqCode;
		activityResultCode = resCode;
		activityResultIntent = returnData;
		hasActivityResult = true;

		Log.w("RFLib.MainActivity", "onActivityResult: " + reqCode + " - "
				+ resCode + " - " + returnData);

		for (ActivityLifecycleListener listener : listeners) {
			listener.onActivityResult(this, reqCode, resCode, returnData);
		}
	}

	@Override
	public void onBackPressed() {
		// Only the listeners handle back. The default back behaviour is never called, so the
		// activity does not finish on its own.
		synchronized (listeners) {
			for (ActivityLifecycleListener listener : listeners) {
				listener.onBackPressed(this);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Reapplies the low-profile flag after a configuration change.
		hideSystemUi();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// exitApp was already used in this process, so this launch is discarded.
		if (exiting) {
			Log.w("RFLib", "onCreate called after we already System.exit(0)");
			finish();
			return;
		}

		// Set before any of the static helpers that go through instance are used.
		instance = this;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The expansion must load before the game view is built; if loading fails, the activity
		// closes.
		if (ApkExpansion.isEnabled()) {
			if (!ApkExpansion.loadExpansion()) {
				finish();
				return;
			}
		}

		gameView = new GameSurfaceView(this);
		gameView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		gameView.requestFocus();
		gameView.setFocusableInTouchMode(true);

		contentLayout = new RelativeLayout(this);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(gameView);
		setContentView(contentLayout);

		// Get a loading view.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		View activityIndicator = new ProgressBar(this);
		activityIndicator.setLayoutParams(lp);
		// Called while loadingView is still null, so setLoadingView only records the bar and
		// showLoadingView then attaches it.
		setLoadingView(activityIndicator);
		showLoadingView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// A destroy that follows onRetainNonConfigurationInstance only clears the flag, so the
		// game and listeners see no teardown.
		if (configChangeRetained) {
			configChangeRetained = false;
		} else {
			// When exiting, the process ends here, so the game view and listeners get no onDestroy
			// in that case.
			if (exiting)
				System.exit(0);
			if (gameView != null)
				gameView.onDestroy();
			synchronized (listeners) {
				for (ActivityLifecycleListener listener : listeners) {
					listener.onDestroy(this);
				}
			}
		}
	}

	@Override
	public void onLowMemory() {
		if (gameView != null)
			gameView.onLowMemory();
	}

	@Override
	public void onPause() {
		super.onPause();
		// TextInput.activate() runs before the game view and the listeners are paused.
		TextInput.activate();
		if (gameView != null)
			gameView.onPause();
		synchronized (listeners) {
			for (ActivityLifecycleListener listener : listeners) {
				listener.onPause(this);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Checked again on every resume; a failed load finishes the activity before the game view
		// resumes.
		if (ApkExpansion.isEnabled()) {
			if (!ApkExpansion.loadExpansion()) {
				finish();
				return;
			}
		}

		hideSystemUi();
		// Keeps the screen on while the activity is resumed.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (gameView != null)
			gameView.onResume();
		synchronized (listeners) {
			for (ActivityLifecycleListener listener : listeners) {
				listener.onResume(this);
			}
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		configChangeRetained = true;
		return this;
	}

	@Override
	public void onStart() {
		super.onStart();
		synchronized (listeners) {
			for (ActivityLifecycleListener listener : listeners) {
				listener.onStart(this);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		synchronized (listeners) {
			for (ActivityLifecycleListener listener : listeners) {
				listener.onStop(this);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		super.onWindowFocusChanged(focused);

		// Rendering restarts only when focus is gained; losing focus changes nothing here.
		if (gameView != null && focused) {
			gameView.resumeRendering();
		}
	}

	public void removeView(View view) {
		postRemoveOverlay(view, false);
	}

	/**
	 * Swaps the views in place only if the old one is currently attached; otherwise it just
	 * records lv for the next showLoadingView. Passing null while a view is attached removes that
	 * view.
	 */
	public void setLoadingView(View lv) {
		if (loadingView != null) {
			if (contentLayout != null) {
				if (loadingView.getParent() == contentLayout) {
					contentLayout.removeView(loadingView);
					if (lv != null) {
						contentLayout.addView(lv);
					}
				}
			}
		}

		loadingView = lv;
	}
}
