/*
 * Drives the partner sign-in page through the UI: it waits out the boot and its loads, opens
 * settings, types credentials into the Android dialogs the text fields open, and signs in twice.
 * The first sign-in must log in, get a ticket, show the partner balance and send it as two awards.
 * The second, with a wrong password, must reopen the page and add no awards. Helpers tap page
 * nodes at their centres, answer dialogs, count server calls and step frames until a condition
 * holds, failing the test if it never does.
 */
package com.teltatra.app.game.online.services.thirdparty.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.LabelStyle;
import com.teltatra.ui.style2.Widget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The partner sign-in page, opened from the settings page: a refused sign-in opens the page
 * again; a signed-in player's partner balance shows and is sent to the partner service.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
	/**
	 * Page ids that LevelController.findById resolves to the sign-in and balance pages.
	 */
	private static final int SIGN_IN = 518882786;
	private static final int BALANCE = 2078459992;
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) game.stop();
	}

	@Test
	public void refusedSignInReopensThePageAndASignedInPlayerSendsTheBalance() throws Exception {
		game = GameRunner.start(1280, 800);
		// Up to 150 steps of 10 frames each, until ReplayScene is on top.
		for (int i = 0; i < 150 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene); i++) game.frames(10);
		// The boot's last loads and the popups they open come first.
		waitFor(() -> !CommandQueue.hasPending() && CommandQueue.current == null);
		// Extra frames after the queue empties let the popups opened by those loads settle before
		// settings is tapped.
		game.frames(60);
		press(-1521425300, "ButtonSettings");
		openSignIn();
		type("Username", "player1");
		type("Password", "secret");
		press(SIGN_IN, "ButtonMSPServer");
		assertEquals("partner.example", CommandQueue.handler.extraText);
		press(SIGN_IN, "ButtonMSPSignIn");
		waitFor(() -> game.server.awards().size() == 2);
		// Login, then the ticket; the first sign-in's reward pays partner currency, which the
		// balance page shows and which is sent to the partner service as awards.
		assertEquals(2, count("Login"));
		assertTrue(SignInJob.currentUser.detail.startsWith("standin-ticket-"));
		Widget balance = LevelController.findById(BALANCE).view;
		assertTrue(active(BALANCE));
		LabelStyle coins = (LabelStyle) balance.ifNameMatches("MSPCoins");
		assertEquals("10", coins.expandTemplate(coins.text));
		int actor = SignInJob.currentUserId;
		// Awards are listed per actor id: 10 STARCOINS then 5 FAME, matching the 10 the balance
		// page showed.
		assertEquals("[" + actor + " STARCOINS 10, " + actor + " FAME 5]", game.server.awards().toString());
		// The actor's partner coin count drops to 0 once the balance has been sent.
		waitFor(() -> CommandQueue.currentActor.mspCoins == 0);
		assertEquals("player1", CommandQueue.handler.nameField);
		assertFalse(active(SIGN_IN));

		// A wrong password: the partner service refuses, no ticket is asked, the page opens again.
		press(BALANCE, "ButtonClose");
		openSignIn();
		type("Password", "wrong");
		press(SIGN_IN, "ButtonMSPSignIn");
		// The page comes back and the command queue clears; one more Login is made and the award
		// count stays at 2, so no ticket was asked for.
		waitFor(() -> active(SIGN_IN));
		waitFor(() -> CommandQueue.current == null);
		assertEquals(3, count("Login"));
		assertEquals(2, game.server.awards().size());
	}

	private void openSignIn() {
		press(698555762, "ButtonPartnerSignIn");
		game.frames(10);
	}

	/** A tap on the middle of a page's node. */
	private void press(int page, String name) {
		Widget node = LevelController.findById(page).view.ifNameMatches(name);
		game.tap(node.getAbsoluteX() + node.width / 2, node.getAbsoluteY() + node.height / 2);
		game.frames(2);
	}

	/** Taps the text field and answers the dialog it opens. */
	private void type(String field, String text) {
		// The latest dialog before the tap is kept so the wait can tell when the field has opened
		// a new one, whose view is taken as an EditText, filled, and confirmed with the positive
		// button.
		android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		press(SIGN_IN, field);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.frames(2);
	}

	/**
	 * indexOf starting at 0 returns -1 when the page is not in the active list.
	 */
	private static boolean active(int page) {
		return LevelController.activeList.indexOf(LevelController.findById(page), 0) != -1;
	}

	/**
	 * Counts exact matches only, so calls with more text after the name, such as a select with a
	 * table, are left out.
	 */
	private int count(String call) {
		int n = 0;
		for (String c : game.server.calls()) if (c.equals(call)) n++;
		return n;
	}

	/**
	 * Checks before each of at most 300 frames; the final assert fails the test if the condition
	 * never held.
	 */
	private void waitFor(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) game.frames(1);
		assertTrue(done.getAsBoolean());
	}
}
