/*
 * Seeds the device's save slots before boot, then checks the popups the home studio opens at
 * session start and what their buttons do. Records are written with BinaryWriter into the app's
 * files dir under the RFSaveData slot names, so the game reads them as if earlier sessions left
 * them. Buttons are pressed by running their onEnterScripts directly instead of tapping, and page
 * state is read from LevelController's active list. The rate prompt's OK must start a view intent,
 * and the error popup's OK must play a sound and then open a further page.
 */
package com.teltatra.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.app.ratemyapp.RateMyApp;
import com.teltatra.app.ratemyapp.RateMyAppState;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.MovableBody;
import com.teltatra.collections.Record;
import com.teltatra.collections.SoundManager;
import com.teltatra.collections.StringTable;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.net.reply.AccountSettings;
import com.teltatra.net.reply.ResultMessage;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.rfnative.rflib.BinaryWriter;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.ui.style2.Widget;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home studio's start-of-session popups and the error popup, their buttons run as the pages'
 * scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupCommandsTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) game.stop();
	}

	@Test
	public void sessionPopupsRateMyAppAndErrorClose() throws Exception {
		// What earlier sessions left on the device: five sessions counted (not yet past the first
		// sign-in's popup), four launches.
		AccountSettings settings = AccountSettings.create();
		// The saved 5 must read back as 6 once the boot has counted this session.
		settings.primaryValue = 5;
		save("Settings", settings);
		RateMyAppState rate = RateMyAppState.create();
		// With four launches saved, this boot is the fifth, which is the first threshold at which
		// the rate prompt shows.
		rate.launches = 4;
		save("RateMyApp", rate);
		game = GameRunner.start(1280, 800);
		// The boot reaches the home studio, whose start queues the session's popups.
		for (int i = 0; i < 150 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene); i++) game.frames(10);
		game.frames(60);
		assertTrue(isOpen(991337120));
		assertTrue(isOpen(912719638));
		assertTrue(isOpen(-1166947292));
		// Counted and kept (saved with the settings), so the first sign-in's popup shows once.
		assertFalse(CommandQueue.handler.active);
		assertEquals(6, CommandQueue.handler.primaryValue);
		press(-1166947292, "ButtonOk");
		assertTrue(closed(-1166947292));
		game.frames(2);
		// Two frames let the OK script start the intent, whose data string must equal the
		// looked-up string.
		Intent store = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(StringTable.lookup(1949459507), store.getDataString());
		// The next start reads the slot: the fifth launch counted, no more prompts.
		RateMyApp.settings = null;
		RateMyApp.triggerRating();
		for (int i = 0; i < 100 && RateMyApp.settings == null; i++) game.frames(1);
		// enabled is false although launch 5 alone leaves it true in RateMyAppTest, so the OK
		// press is what turned prompting off, and that change was saved.
		assertEquals(5, RateMyApp.settings.launches);
		assertFalse(RateMyApp.settings.enabled);

		// Not enough coins (code 1), as the build shop reports it: OK opens the follow-up page.
		UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofCodes(-1946245322, -646983218, "", -1019898953, 1));
		SizeLimitedBox error = LevelController.findById(-2014856873);
		error.startEffect();
		LevelController.activate(error);
		press(-2014856873, "ButtonOk");
		// The sound started by the OK script is checked first; the next page is then given 30
		// frames to open.
		assertTrue(playing(-1461644843));
		assertTrue(closed(-2014856873));
		game.frames(30);
		assertTrue(isOpen(-286417088));
	}

	private void press(int page, String button) {
		Widget widget = LevelController.findById(page).view.ifNameMatches(button);
		// Runs the button's onEnter scripts from index 0 with a new PageSwipeHandler, with no tap
		// and no hit test involved.
		widget.applyScripts(widget.onEnterScripts, 0, PageSwipeHandler.create());
	}

	private static boolean isOpen(int page) {
		return LevelController.activeList.indexOf(LevelController.findById(page), 0) != -1;
	}

	/** Closing (fading out) or gone. */
	private static boolean closed(int page) {
		return !isOpen(page) || LevelController.findById(page).view.phase == 2;
	}

	private static boolean playing(int soundId) {
		for (MovableBody channel : SoundManager.channels) {
			// A channel counts when its state is not 0 and its shape's startTime holds the sound
			// id.
			if (channel.state != 0 && channel.shape.startTime == soundId) return true;
		}
		return false;
	}

	private static void save(String slot, Record record) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		// For example, the slot "Settings" is written to RFSaveDataSettings_0.rfo.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "RFSaveData" + slot + "_0.rfo")));
		new BinaryWriter(out).writeObject(record);
		out.close();
	}
}
