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

		assertTrue(Engine.texturesReady);
		assertTrue(Engine.listener instanceof GameMain);
		assertTrue(GameMain.current().peekState() instanceof GameScene);
		// Frames run the scene: it signs in to the server stand-in.
		assertTrue(game.server.calls().contains("SignIn"));
	}
}
