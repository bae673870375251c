/*
 * Drives two text fields through Android's AlertDialog prompt: tap runs a field's event scripts
 * and waits for a new dialog, answer types into its EditText, clicks a button and updates the
 * field. The fields are built alone by field rather than taken from a page. The checks cover the
 * starting text, the password input type, the mask that TextBox applies, and that an empty answer
 * or a cancel keeps the earlier text.
 */
package com.teltatra.rfnative.rflib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style.TextBox;
import com.teltatra.ui.style2.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sign-in page's username and password fields (text fields on the "Settings" context), tapped
 * once the boot has read the settings: the Android text dialog opens and its text comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogsTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) game.stop();
	}

	@Test
	public void typedTextComesBackIntoTheFieldMaskedForThePassword() throws Exception {
		game = GameRunner.start(1280, 800);
		// At most 600 frames, ending early once CommandQueue.handler is set.
		for (int i = 0; i < 60 && CommandQueue.handler == null; i++) game.frames(10);
		TextView user = field("{MSPUserName}", "");
		TextView password = field("{MSPPassword}", "*");

		EditText typed = tap(user);
		assertEquals("Name", typed.getText().toString());
		answer(user, typed, "player1", DialogInterface.BUTTON_POSITIVE);
		assertEquals("player1", user.getDisplayText());

		typed = tap(password);
		// The password dialog starts empty and hides what is typed.
		assertEquals("", typed.getText().toString());
		assertTrue((typed.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
		answer(password, typed, "secret", DialogInterface.BUTTON_POSITIVE);
		assertEquals("secret", password.getDisplayText());
		assertEquals("******", TextBox.create().buildText(password, password.getDisplayText()));

		// An empty answer or a cancel leaves the field showing its own text again.
		answer(user, tap(user), "", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Name", user.getDisplayText());
		answer(password, tap(password), "other", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("secret", password.getDisplayText());
	}

	/**
	 * textKey and assetName both get the placeholder key and assetKey the mask; with mask "*",
	 * buildText shows "secret" as six stars.
	 */
	private TextView field(String text, String mask) {
		TextView field = TextView.create();
		field.styleName = "Settings";
		field.textKey = text;
		field.assetKey = mask;
		field.assetName = text;
		field.maxLength = -1;
		return field;
	}

	private EditText tap(TextView field) {
		// The dialog that was open before the tap is kept so the loop can tell when a new one
		// appears, within 300 frames.
		android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		field.applyEventScripts(PageSwipeHandler.create());
		for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
			game.frames(1);
		}
		// The cast needs the prompt's whole content view to be an EditText.
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	/** Answers the dialog; the page then updates its fields, as on every frame. */
	private void answer(TextView field, EditText typed, String text, int button) {
		typed.setText(text);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The two frames let the click's answer reach the game before update reads it.
		game.frames(2);
		field.update();
	}
}
