package com.teltatra.app.game.online.services.thirdparty.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.LabelStyle;
import com.teltatra.ui.style2.TextView;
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
		for (int i = 0; i < 150 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene); i++) game.frames(10);
		// The studio's earnings in partner currency (level rewards pay them).
		CommandQueue.currentActor.addMspCurrency(20, 5, false);
		openSignIn();
		type("Username", "player1");
		type("Password", "secret");
		press(SIGN_IN, "ButtonMSPServer");
		assertEquals("partner.example", CommandQueue.handler.extraText);
		press(SIGN_IN, "ButtonMSPSignIn");
		waitFor(() -> game.server.awards().size() == 2);
		// Login, then the ticket; the balance page shows what is sent as awards.
		assertEquals(2, count("Login"));
		assertTrue(SignInJob.currentUser.detail.startsWith("standin-ticket-"));
		Widget balance = LevelController.findById(BALANCE).view;
		assertTrue(active(BALANCE));
		LabelStyle coins = (LabelStyle) balance.ifNameMatches("MSPCoins");
		assertEquals("20", coins.expandTemplate(coins.text));
		int actor = SignInJob.currentUserId;
		assertEquals("[" + actor + " STARCOINS 20, " + actor + " FAME 5]", game.server.awards().toString());
		waitFor(() -> CommandQueue.currentActor.mspCoins == 0);
		assertEquals("player1", CommandQueue.handler.nameField);
		assertFalse(active(SIGN_IN));

		// A wrong password: the partner service refuses, no ticket is asked, the page opens again.
		openSignIn();
		type("Password", "wrong");
		press(SIGN_IN, "ButtonMSPSignIn");
		waitFor(() -> active(SIGN_IN));
		waitFor(() -> CommandQueue.current == null);
		assertEquals(3, count("Login"));
		assertEquals(2, game.server.awards().size());
	}

	private void openSignIn() {
		press(-1521425300, "ButtonSettings");
		press(698555762, "ButtonPartnerSignIn");
		game.frames(10);
	}

	private void press(int page, String name) {
		Widget button = LevelController.findById(page).view.ifNameMatches(name);
		button.applyScripts(button.onEnterScripts, 0, PageSwipeHandler.create());
		game.frames(2);
	}

	/** Taps the field and answers its text dialog. */
	private void type(String field, String text) {
		TextView view = (TextView) LevelController.findById(SIGN_IN).view.ifNameMatches(field);
		view.applyEventScripts(PageSwipeHandler.create());
		game.frames(1);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.frames(2);
	}

	private static boolean active(int page) {
		return LevelController.activeList.indexOf(LevelController.findById(page), 0) != -1;
	}

	private int count(String call) {
		int n = 0;
		for (String c : game.server.calls()) if (c.equals(call)) n++;
		return n;
	}

	private void waitFor(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) game.frames(1);
		assertTrue(done.getAsBoolean());
	}
}
