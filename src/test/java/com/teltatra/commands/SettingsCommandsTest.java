/*
 * Starts the game, waits for the replay scene, opens the settings page and works its music and
 * sound-effect controls through the page's own scripts, checking MediaPlayer volumes and the sound
 * channels after each step. The helpers press, slide and play run a widget's scripts directly
 * instead of simulating touches, and channelPlaying finds the active channel for a sound id. The
 * GameRunner is kept in a field so the After method can stop it even when an assertion fails. The
 * order matters: the page must be open before its widgets are looked up, and the save slot must
 * exist before the reload reads it.
 */
package com.teltatra.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.teltatra.a.f.b.a.b.c.settings.LoadSettingsJob;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.MovableBody;
import com.teltatra.collections.SoundManager;
import com.teltatra.game.ui.nodes.CheckboxButtonStyle;
import com.teltatra.game.ui.nodes.SliderStyle;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.rfnative.rflib.android.TimedRequest;
import com.teltatra.ui.ResourceCache;
import com.teltatra.ui.style2.Widget;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings page, opened from the home studio's HUD, its buttons run as the page's scripts:
 * the check boxes and sliders change the sound that plays and are kept in the "Settings" save slot
 * for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCommandsTest {
	/**
	 * PAGE is the settings page's id as LevelController.findById takes it; SFX is the sound id
	 * that play() plays and channelPlaying then looks for.
	 */
	private static final int PAGE = 698555762;
	private static final int SFX = 628824547;
	private GameRunner game;

	@After
	public void stop() {
		// The field stays null when start threw, so stop is guarded.
		if (game != null) game.stop();
	}

	@Test
	public void togglesAndVolumesChangeTheSoundAndAreKept() throws Exception {
		game = GameRunner.start(1280, 800);
		// Waits up to 150 batches of 10 frames for a ReplayScene on top of GameMain's stack; the
		// loop ends quietly if it never comes, and the channel lookup below then fails.
		for (int i = 0; i < 150 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene); i++) game.frames(10);
		// The ambient loop streams through a MediaPlayer at the global volume 0.5 times music 1.
		MediaPlayer ambient = (MediaPlayer) channelPlaying(-805975748).userData;
		assertTrue(ambient.isPlaying());
		assertEquals(0.5f, shadowOf(ambient).getLeftVolume(), 1e-6);

		press(-1521425300, "ButtonSettings");
		game.frames(30);
		slide("MusicVolume", 0.25f);
		// The music slider's 0.25 times the global 0.5 gives the 0.125 left volume.
		assertEquals(0.125f, shadowOf(ambient).getLeftVolume(), 1e-6);
		CheckboxButtonStyle music = (CheckboxButtonStyle) press(PAGE, "ToggleMusic");
		assertFalse(ambient.isPlaying());
		// The checkbox's checked flag is read only after a frame has run.
		game.frames(1);
		assertFalse(music.checked);

		slide("SfxVolume", 0.5f);
		play();
		MovableBody sfx = channelPlaying(SFX);
		// The channel's posX carries the 0.5 set on the SfxVolume slider.
		assertEquals(0.5f, sfx.posX, 1e-6);
		// Handed to the SoundPool once loaded: play gives the stream id.
		TimedRequest stream = (TimedRequest) sfx.userData;
		// Polls frame by frame, up to 60 times; an id of 0 means play has not happened yet.
		for (int i = 0; i < 60 && stream.id == 0; i++) game.frames(1);
		assertTrue(stream.id != 0);
		// Clears the channel so that, after the toggle, an old entry can't be taken for a new one.
		sfx.reset();
		press(PAGE, "ToggleSfx");
		play();
		// With sound effects off, play leaves no active channel with that id.
		assertNull(channelPlaying(SFX));

		// Leaving the app flushes the queued saves; the next start reads the slot back and the
		// settings page shows it.
		game.controller.pause();
		File slot = new File(game.activity.getFilesDir(), "RFSaveDataSettings_0.rfo");
		// Polls the file in real time, up to 100 sleeps of 10 ms, while the game is paused rather
		// than by running frames.
		for (int i = 0; i < 100 && !slot.exists(); i++) Thread.sleep(10);
		game.controller.resume();
		// A fresh load job reads the slot back; it is driven by frames until finished or 100
		// frames pass.
		LoadSettingsJob load = LoadSettingsJob.create();
		load.startAttempt();
		for (int i = 0; i < 100 && !load.finished; i++) game.frames(1);
		// The loaded values sit in CommandQueue.handler: both flags are false, as the two toggles
		// were turned off, and scaleX holds the 0.5 slid onto SfxVolume.
		assertFalse(CommandQueue.handler.visible);
		assertFalse(CommandQueue.handler.enabled);
		assertEquals(0.5f, CommandQueue.handler.scaleX, 1e-6);
		// The settings action localizes {MusicVolume} to the kept 0.25 as text.
		assertEquals("0.25", ResourceCache.findAction("Settings").localize("{MusicVolume}"));
	}

	/**
	 * Finds the named widget on the page's view and runs its enter scripts with a fresh
	 * PageSwipeHandler, as a tap would; the widget is returned so callers can read its state
	 * afterwards.
	 */
	private static Widget press(int page, String name) {
		Widget button = LevelController.findById(page).view.ifNameMatches(name);
		button.applyScripts(button.onEnterScripts, 0, PageSwipeHandler.create());
		return button;
	}

	/** Drags the slider to value and lets go: its release scripts run. */
	private static void slide(String name, float value) {
		SliderStyle slider = (SliderStyle) LevelController.findById(PAGE).view.ifNameMatches(name);
		// The value is set before the exit scripts run, so they read the new position.
		slider.value = value;
		slider.applyScripts(slider.onExitScripts, 0, PageSwipeHandler.create());
	}

	/** A sound effect, as a page's script plays it. */
	private static void play() {
		Widget page = LevelController.findById(PAGE).view;
		// Builds a PlaySfx script with SFX and runs it on the page's root view.
		page.applyScripts(new String[] { "PlaySfx(" + SFX + ")" }, 0, PageSwipeHandler.create());
	}

	private static MovableBody channelPlaying(int soundId) {
		for (MovableBody channel : SoundManager.channels) {
			// Skips channels whose state is 0 and matches on shape.startTime; null when none
			// matches, which the test uses to show that nothing played.
			if (channel.state != 0 && channel.shape.startTime == soundId) return channel;
		}
		return null;
	}
}
