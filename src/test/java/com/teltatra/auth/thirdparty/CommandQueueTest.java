/*
 * Exercises CommandQueue end to end against game.server on one shared game, each step depending on
 * the state the last one left. The steps are a boot with injected failures, the order of the
 * recorded calls, a person's create, update and delete as seen in the stored rows, and finally a
 * failing write. failNext makes the next n calls of a kind fail, calls() lists what the game sent
 * in order, and rows(table) returns the stored rows as string maps.
 */
package com.teltatra.auth.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.level.ui.LevelController;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.rl.records.PersonEntityRecord;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server jobs that CommandQueue runs one at a time, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommandQueueTest {

	@Test
	public void bootLoadsRetryWritesAndFailure() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			// The first select (exchange rates) fails twice: a load job retries up to 3 times.
			game.server.failNext("SelectItemInstances", 2);
			// 700 frames give the boot time to retry and reach the home studio. With two failures
			// injected, the select is sent three times in all.
			game.frames(700);

			// Sign-in, then every boot load, then the home studio.
			List<String> calls = game.server.calls();
			assertEquals("GetWebserverId", calls.get(0));
			assertEquals("SignIn", calls.get(1));
			assertEquals(3, calls.stream().filter("SelectItemInstances RLExchangeRates"::equals).count());
			for (String item : new String[] {"RLUserInfo", "RLBuilding", "RLPersonEntity", "RQ_QuestLogic", "RezQuest_LoadState"}) {
				assertTrue(item, calls.contains("SelectItemInstances " + item));
			}
			assertTrue(QuestGlobals.ready);
			assertTrue(GameMain.current().peekState() instanceof ReplayScene);
			Map<String, String> row = game.server.rows("RLUserInfo").stream()
					.filter(r -> r.get("CreatorId").equals(String.valueOf(CommandQueue.sceneState.id))).findFirst().get();
			assertEquals(Integer.parseInt(row.get("MSP_Coins")), CommandQueue.currentActor.coins);

			// A person: created, updated and deleted through the queue, seen in the stand-in's rows.
			PersonEntityRecord person = PersonEntityRecord.create(0, -1, 0, false);
			CommandQueue.createPerson(person);
			game.frames(30);
			// count is filled in by the create job and serves as the RecordId for finding the
			// stored row.
			assertTrue(person.count > 0);
			Map<String, String> stored = personRow(game, person.count);
			assertEquals(row.get("CreatorId"), stored.get("CreatorId"));
			person.inMovieSetId = 7;
			CommandQueue.updatePerson(person);
			game.frames(30);
			assertEquals("7", personRow(game, person.count).get("MSP_InMovieSetId"));
			CommandQueue.deletePerson(person);
			game.frames(30);
			// A deleted record leaves no row with that RecordId, so personRow returns null.
			assertNull(personRow(game, person.count));

			// A write has no retries: its failure stops the queue and opens the error page.
			game.server.failNext("UpdateItemInstance", 1);
			CommandQueue.updatePerson(person);
			game.frames(30);
			assertFalse(CommandQueue.enabled);
			assertTrue(LevelController.activeList.indexOf(LevelController.findById(-1097772331), 0) >= 0);
		} finally {
			game.stop();
		}
	}

	/**
	 * Linear search of the person table by RecordId, compared as strings; returns null when no row
	 * matches.
	 */
	private static Map<String, String> personRow(GameRunner game, int recordId) {
		return game.server.rows("RLPersonEntity").stream().filter(r -> r.get("RecordId").equals(String.valueOf(recordId)))
				.findFirst().orElse(null);
	}
}
