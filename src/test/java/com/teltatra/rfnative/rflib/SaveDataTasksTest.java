/*
 * Saves a DetailMessage to slot 2 under a name with ComponentFactory.createAction, loads it with
 * createTask and compares the fields, then checks that loading a name never saved fails with code
 * 404. finish starts each job and runs frames until it ends.
 */
package com.teltatra.rfnative.rflib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.async.tasks.Job;
import com.teltatra.collections.ComponentFactory;
import com.teltatra.collections.NamedTask;
import com.teltatra.message.list.DetailMessage;
import com.teltatra.rfnative.GameRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTasksTest {
	private GameRunner game;

	@Before
	public void start() throws Exception {
		game = GameRunner.start(1280, 800);
		game.frames(10);
	}

	@After
	public void stop() {
		game.stop();
	}

	private Job finish(Job job) {
		job.start();
		// At most 300 frames; the assertion then fails the test if the job is still running, so
		// callers may read its result at once.
		for (int i = 0; i < 300 && !job.hasFinished(); i++) {
			game.frames(1);
		}
		assertTrue(job.hasFinished());
		return job;
	}

	@Test
	public void aSavedSlotLoadsBackAndAMissingOneFailsWith404() {
		DetailMessage saved = DetailMessage.create();
		saved.name = "slot";
		saved.weight = 0.5f;

		assertTrue(finish(ComponentFactory.createAction(saved, 2, "TestSlot")).isSuccessful());
		NamedTask load = (NamedTask) finish(ComponentFactory.createTask(2, "TestSlot"));

		assertTrue(load.isSuccessful());
		// The loaded record is held in the task's resolver field.
		DetailMessage read = (DetailMessage) load.resolver;
		assertEquals("slot", read.name);
		assertEquals(0.5f, read.weight, 0.0f);

		Job missing = finish(ComponentFactory.createTask(0, "NeverSaved"));
		assertFalse(missing.isSuccessful());
		assertEquals(404, missing.code);
	}
}
