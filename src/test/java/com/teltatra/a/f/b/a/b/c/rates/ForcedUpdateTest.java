package com.teltatra.a.f.b.a.b.c.rates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.collections.StringTable;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A server that asks for a newer game version blocks the game with the update popup. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

	@Test
	public void newerMinimumVersionBlocksWithUpdatePopupThatOpensTheStore() throws Exception {
		String catalogue = new String(Files.readAllBytes(Paths.get("stubs/standin/server/catalogue.xml")), StandardCharsets.UTF_8);
		Path newer = Files.createTempFile("catalogue", ".xml");
		// Only the exact text <MSP_MinimumGameVersion>1< is replaced; the closing angle bracket
		// keeps it from matching longer numbers that start with 1.
		Files.write(newer, catalogue.replace("<MSP_MinimumGameVersion>1<", "<MSP_MinimumGameVersion>2<").getBytes(StandardCharsets.UTF_8));
		System.setProperty("standin.catalogue", newer.toString());
		GameRunner game = GameRunner.start(1280, 800);
		try {
			game.frames(300);
			assertTrue(LevelController.activeList.indexOf(LevelController.findById(31106447), 0) >= 0);
			assertTrue(GameMain.current().peekState() instanceof GameScene);
			assertFalse(game.server.calls().contains("SelectItemInstances RLUserInfo"));

			Widget button = LevelController.findById(31106447).view.ifNameMatches("ButtonUpdate");
			// Taps the button's centre in absolute screen coordinates; two frames let the tap be
			// handled before the started intent is read.
			game.tap(button.getAbsoluteX() + button.width / 2, button.getAbsoluteY() + button.height / 2);
			game.frames(2);
			Intent store = shadowOf(game.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(StringTable.lookup(103725855), store.getDataString());
		} finally {
			game.stop();
			System.clearProperty("standin.catalogue");
		}
	}
}
