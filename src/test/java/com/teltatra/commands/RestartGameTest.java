/*
 * Checks recovery from a failed sign-in. Four SignIn failures are injected, the queue must stop
 * and the page with id -1097772331 must open. Tapping its ButtonRetry must restart the boot, send
 * a fifth SignIn, re-enable the queue and reach the home scene.
 */
package com.teltatra.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sign-in that fails past its retries stops the game with the server-call page; Retry restarts it. */
@RunWith(RobolectricTestRunner.class)
public class RestartGameTest {

	@Test
	public void failedSignInShowsErrorPageAndRetryRestartsTheGame() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			game.server.failNext("SignIn", 4);
			game.frames(200);
			// Four SignIn calls within 200 frames, all failing, is the point where the retries run
			// out.
			assertEquals(4, game.server.calls().stream().filter("SignIn"::equals).count());
			assertFalse(CommandQueue.enabled);
			assertTrue(LevelController.activeList.indexOf(LevelController.findById(-1097772331), 0) >= 0);

			Widget retry = LevelController.findById(-1097772331).view.ifNameMatches("ButtonRetry");
			game.tap(retry.getAbsoluteX() + retry.width / 2, retry.getAbsoluteY() + retry.height / 2);
			// Gives the restarted boot up to 900 frames to reach the home scene.
			for (int i = 0; i < 900 && !(GameMain.current().peekState() instanceof ReplayScene); i++) {
				game.frames(1);
			}
			assertTrue(CommandQueue.enabled);
			assertEquals(5, game.server.calls().stream().filter("SignIn"::equals).count());
			assertTrue(GameMain.current().peekState() instanceof ReplayScene);
		} finally {
			game.stop();
		}
	}
}
