/*
 * Plain unit tests, with no Android runner, that drive a Quest directly by setting
 * QuestManager.currentTime and calling update, and that check DisplayScale.sigmoidScale against
 * rates placed in CommandQueue.ioBuffer. at() is the only clock: each call sets the time and then
 * updates, so a state read reflects the last at().
 */
package com.teltatra.game.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltatra.app.quests.ConditionSet;
import com.teltatra.app.quests.Quest;
import com.teltatra.app.quests.QuestDef;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.ConditionSetList;
import com.teltatra.math.DisplayScale;
import com.teltatra.rl.records.ExchangeRatesRecord;

import org.junit.Test;

/** The rules a building's life rests on: its timers' states and the diamond price of a skip. */
public class UnitRulesTest {

	@Test
	public void timersRunConstructionThenProductionToCollection() {
		QuestDef def = new QuestDef().withFullCompletion();
		// startDelay 60 is the construction time and duration 300 the production time.
		def.startDelay = 60;
		def.duration = 300;
		def.stepConditions = new ConditionSet[] { ConditionSet.create() };
		// The step's condition set is registered in QuestManager.conditionSets before start, with
		// 20 as the step's reward.
		ConditionSetList.initEmpty();
		QuestManager.conditionSets = ConditionSetList.create();
		QuestManager.conditionSets.add(def.stepConditions[0]);
		def.stepAmounts = new int[] { 20 };
		Quest unit = new Quest();
		unit.definition = def;
		// Started at 1000, construction ends at 1060, so at 1030 it has 30 left and is still in
		// state 0.
		at(1000, unit);
		unit.start();
		assertEquals(0, unit.getState());
		at(1030, unit);
		assertEquals(0, unit.getState());
		assertEquals(30, unit.timeLeft, 0);
		at(1060, unit);
		assertEquals(1, unit.getState());
		// Built: collected (back to idle), then producing; not collectable before its time.
		assertTrue(unit.retry());
		assertFalse(unit.retry());
		assertTrue(unit.activate());
		assertFalse(unit.activate());
		// Production from 1060 ends at 1360: at 1200 it is still in state 3 and gives no rewards.
		at(1200, unit);
		assertEquals(3, unit.getState());
		assertNull(unit.takeRewards());
		at(1360, unit);
		assertEquals(4, unit.getState());
		// takeRewards hands out the 20 and puts the unit back in state 2.
		assertEquals(20, unit.takeRewards()[0].amount);
		assertEquals(2, unit.getState());
	}

	@Test
	public void skipPriceGrowsWithTimeLeftAndIsAtLeastOne() {
		// The catalogue's rates: centre an hour, softness an hour, top 20.
		ExchangeRatesRecord rates = ExchangeRatesRecord.createEmpty();
		rates.sigTimeB = 3600;
		rates.sigTimeC = 3600;
		rates.sigTop = 20;
		CommandQueue.ioBuffer = rates;
		// Both 0 s and 60 s give the minimum 5; the one-hour centre gives 10, half the top of 20;
		// ten hours gives 19, still below the top.
		assertEquals(5, DisplayScale.sigmoidScale(0));
		assertEquals(5, DisplayScale.sigmoidScale(60));
		assertEquals(10, DisplayScale.sigmoidScale(3600));
		assertEquals(19, DisplayScale.sigmoidScale(36000));
		rates.sigZero = 30;
		// sigZero 30 brings the price at zero time down to 1, the floor.
		assertEquals(1, DisplayScale.sigmoidScale(0));
	}

	private static void at(double time, Quest unit) {
		QuestManager.currentTime = time;
		unit.update();
	}
}
