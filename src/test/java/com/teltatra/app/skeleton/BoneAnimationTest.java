/*
 * Checks that a person's walk animation advances at most one frame per update and wraps around.
 * After boot the test queues a person through CommandQueue, then polls WorldManager.entities each
 * frame for the WanderBehavior it becomes. It waits for that UnitMover's animation to load, then
 * drives WorldManager.update and prepare directly with a 1/60 s step. Frames are compared only
 * across updates where the mover was walking both before and after, so the start and end of a walk
 * don't break the one-step rule.
 */
package com.teltatra.app.skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.b.d.b.behavior.composite.WanderBehavior;
import com.teltatra.a.f.b.d.c.unit.bone.BoneSets;
import com.teltatra.a.f.b.d.c.unit.bone.UnitMover;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.rl.records.PersonEntityRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoneAnimationTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	/**
	 * A visitor arrives as WorldManager brings one (CommandQueue.createPerson, through the server
	 * stand-in) and is then updated as the home studio does each frame (WorldManager.update, then prepare draws): it
	 * idles, walks to a free tile, and its walk animation (9 frames at 30 a second) steps one frame
	 * at a time and starts over.
	 */
	@Test
	public void aPersonsWalkAdvancesFrameByFrameAndLoops() throws Exception {
		game = GameRunner.start(1280, 800);
		game.frames(120);
		assertEquals(8, BoneSets.boneTable.size);
		CommandQueue.createPerson(PersonEntityRecord.create(0, 0, 0, false));
		WanderBehavior person = null;
		for (int i = 0; i < 300 && person == null; i++) {
			game.frames(1);
			// Scans every entity each frame and keeps the last WanderBehavior found; the outer
			// loop stops once one is set.
			for (int e = 0; e < WorldManager.entities.getSize(); e++) {
				if (WorldManager.entities.get(e) instanceof WanderBehavior) {
					person = (WanderBehavior) WorldManager.entities.get(e);
				}
			}
		}
		assertNotNull(person);
		UnitMover mover = person.behavior;
		for (int i = 0; i < 120 && mover.animation.getWidth() == 0; i++) {
			game.frames(1);
		}
		assertEquals(64, mover.animation.getWidth(), 0);

		// The newcomer idles on tile 0,0 and every 5 seconds walks to a random free tile. Each
		// update of a walk moves its animation on by at most one frame; one walk starts it over.
		assertTrue(mover.isIdle());
		boolean looped = false;
		int last = 0;
		// 7200 steps of 1/60 s is two minutes of game time, which covers many idle periods and
		// walks before giving up.
		for (int i = 0; i < 7200 && !looped; i++) {
			boolean walking = !mover.isIdle();
			WorldManager.update(1 / 60f);
			WorldManager.prepare();
			int frame = mover.animation.frame;
			if (walking && !mover.isIdle()) {
				// With 9 frames, (last + 1) % 9 lets frame 8 go on to 0, and that drop (8 to 0) is
				// what marks the loop.
				assertTrue(frame == last || frame == (last + 1) % 9);
				looped = frame < last;
			}
			last = frame;
		}
		assertTrue(looped);
		assertFalse(mover.animation.isComplete());
	}
}
