/*
 * Unit test of FriendManager's daily collect limit, with its state built from empty arrays: one
 * friend, 101, whose visit record has 4 actions done, the last at day 10 plus 100 s.
 * remainingSlots depends on GameMain's flags and CommandQueue.selectedId, and refreshStates
 * recomputes it from CommandQueue.elapsed. DAY is seconds in a day, so times are day counts times
 * DAY.
 */
package com.teltatra.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.b.a.c.hud.CollectibleBinding;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.app.collections.ChannelConfigArray;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.FriendVisitsRecordList;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.net.reply.ChannelConfig;
import com.teltatra.rl.records.FriendVisitsRecord;

import org.junit.Test;

/** The rules a friend visit rests on: five collects a day per friend, counted again the next day. */
public class FriendManagerTest {
	private static final int DAY = 86400;

	@Test
	public void fiveCollectsADayPerFriendThenResetOnTheNextDay() {
		CommandQueue.session = new ServiceClient();
		ChannelConfigArray.initEmptyArray();
		FriendVisitsRecordList.initEmptyArray();
		FriendManager.reset();
		ChannelConfig friend = ChannelConfig.fromParams("Friend", 101, 0, "101", true, 0);
		FriendManager.friends.add(friend);
		FriendVisitsRecordList states = FriendVisitsRecordList.create();
		// Four actions done on day 10 leave one slot that day.
		states.add(FriendVisitsRecord.createWithValues(4, 10 * DAY + 100, 101));
		FriendManager.setFriendStates(states);

		// Only during a visit (and not while its restart loads) are there collects left.
		CommandQueue.selectedId = 101;
		GameMain.gameOver = false;
		// With gameOver false no visit is running, so there are no slots.
		assertEquals(0, FriendManager.remainingSlots());
		GameMain.gameOver = true;
		GameMain.restartPending = true;
		assertEquals(0, FriendManager.remainingSlots());
		GameMain.restartPending = false;
		assertEquals(1, FriendManager.remainingSlots());

		// The fifth collect of the day uses the last one; the friend's list entry offers none.
		CommandQueue.elapsed = 11 * DAY - 1;
		// applySelected records a collect: friendActionsLast becomes the current elapsed, the
		// fifth action of day 10.
		CommandQueue.applySelected();
		assertEquals(11 * DAY - 1, states.get(0).friendActionsLast);
		FriendManager.refreshStates();
		assertEquals(0, FriendManager.remainingSlots());
		assertFalse(CollectibleBinding.of(friend).hasKey("{CollectActionAvailable}"));

		// From midnight on, the day's count starts again.
		CommandQueue.elapsed = 11 * DAY;
		FriendManager.refreshStates();
		assertEquals(5, FriendManager.remainingSlots());
		assertTrue(CollectibleBinding.of(friend).hasKey("{CollectActionAvailable}"));

		// A player not visited before gets a state of its own, made once.
		CommandQueue.selectedId = 102;
		// Asked twice, it makes a state only the first time, so the list grows to 2.
		assertEquals(5, FriendManager.remainingSlots());
		assertEquals(5, FriendManager.remainingSlots());
		assertEquals(2, states.size());
	}
}
