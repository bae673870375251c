/*
 * Checks that sprites load and that a one-shot animation ends. A ResourceNode template builds and
 * configures an AnimatedNode, and the test runs frames until its animation reports a width, which
 * is when the pack load has landed. The node must then be finished at height 48. A Sprite created
 * by id plays animation 1 without looping and is stepped by explicit update times.
 */
package com.teltatra.app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.game.ui.nodes.AnimatedNode;
import com.teltatra.game.ui.nodes.ResourceNode;
import com.teltatra.rfnative.GameRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	/**
	 * A page's animated node (ResourceNode) shows a held frame of the tutorial pointer's scene: it
	 * completes once the scene has loaded from the pack, and the node then takes its size. A walk
	 * (9 frames at 30 a second) played once stops on its last frame and is complete.
	 */
	@Test
	public void aSceneLoadsFromThePackAndAOneShotEnds() throws Exception {
		game = GameRunner.start(1280, 800);
		game.frames(30);

		ResourceNode template = ResourceNode.create();
		template.spriteId = 2099720561;
		AnimatedNode node = (AnimatedNode) template.createNode();
		template.applyTo(node, template);
		node.measure(100, 100);
		assertFalse(node.animation.isComplete());
		// Width stays 0 until the load lands, so the loop waits up to 120 frames for it instead of
		// a fixed count.
		for (int i = 0; i < 120 && node.animation.getWidth() == 0; i++) {
			game.frames(1);
		}
		node.update();
		assertTrue(node.finished);
		assertEquals(48, node.animation.getHeight(), 0);

		Sprite walk = Sprite.create(-467894116);
		walk.setAnimation(1, false);
		for (int i = 0; i < 120 && walk.getWidth() == 0; i++) {
			game.frames(1);
		}
		// At 30 frames a second, 0.25 s is 7.5 frame times, so frame 7. Another 0.1 s makes 0.35
		// s, or 10.5 frame times, which stops on the last frame, 8, and completes.
		walk.update(0.25f);
		assertEquals(7, walk.frame);
		assertFalse(walk.isComplete());
		walk.update(0.1f);
		assertEquals(8, walk.frame);
		assertTrue(walk.isComplete());
	}
}
