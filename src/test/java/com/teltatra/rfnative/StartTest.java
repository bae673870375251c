/*
 * Checks that after 30 frames the pack's textures are ready, one sound opens as a file descriptor,
 * GameMain listens to the Engine with GameScene on top, and the scene has already called SignIn.
 */
package com.teltatra.rfnative;

import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.collections.Engine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	@Test
	public void mainActivityStartsGameMainOnItsFirstScene() throws Exception {
		game = GameRunner.start(1280, 800);
		game.frames(30);

		// The pack opened through ApkExpansion: the header and its objects were read to the end,
		// and a stored sound opens as a file descriptor over its bytes.
		assertTrue(Engine.texturesReady);
		// The sound's name is the number written as eight lower-case hex digits, zero-padded.
		assertTrue(game.activity.openAssetFd(String.format("%08x.wav", 628824547)).getLength() > 0);
		assertTrue(Engine.listener instanceof GameMain);
		assertTrue(GameMain.current().peekState() instanceof GameScene);
		// Frames run the scene: it signs in to the server stand-in.
		assertTrue(game.server.calls().contains("SignIn"));
	}
}
