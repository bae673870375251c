/*
 * Builds a QuestManager without any game running. It loads the quest flow from the CDATA block in
 * the server catalogue, then loads a given saved state. The tests then set the Building.Placed
 * value directly and watch quest 0's index: 2 while the task is active, 3 once it is complete.
 */
package com.teltatra.quest.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teltatra.a.k.a.loading.SaveDataLoader;
import com.teltatra.config.Initializer;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedValue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the quest job rests on, run on the flow the server stand-in serves: a trigger
 * completes a task only when its condition holds, and a saved state is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestRulesTest {
	private static QuestNode load(String questStates) throws Exception {
		String catalogue = new String(Files.readAllBytes(Paths.get("stubs/standin/server/catalogue.xml")), StandardCharsets.UTF_8);
		// Adding 9 skips the nine characters of "<![CDATA[", so parsing starts at "<root" and
		// stops at the first "]]>" after it.
		int start = catalogue.indexOf("<![CDATA[<root") + 9;
		SimpleXmlParser flow = SimpleXmlParser.fromString(catalogue.substring(start, catalogue.indexOf("]]>", start)));
		// The start's static set-up (empty shared arrays the parsers' lists grow from).
		Initializer.initAll();
		QuestManager manager = new QuestManager().init(null, null);
		// Moves to the root tag before loadQuests reads it.
		flow.nextTag();
		manager.loadQuests(flow);
		// Wraps the given Quest elements in the QuestState/QuestStates nesting that
		// loadQuestStates reads.
		SaveDataLoader.create(manager).loadQuestStates(SimpleXmlParser.fromString(
				"<QuestState><QuestStates>" + questStates + "</QuestStates></QuestState>"));
		return manager.findQuestById(0);
	}

	@Test
	public void triggerCompletesTheTaskOnlyWhenItsConditionHolds() throws Exception {
		QuestNode quest = load("<Quest questId=\"0\" state=\"0\" initialise=\"true\"/>");
		assertEquals(2, quest.index);
		assertEquals(1, quest.queryHandle.getInt("Q.CurrentTarget"));

		// Building.Placed carries the building id; the condition is triggerMessage >= 0.
		quest.registry.setIntValue("Building.Placed", -1, false);
		assertEquals(2, quest.index);
		quest.registry.setIntValue("Building.Placed", 4, false);
		assertEquals(3, quest.index);
		assertEquals(1, quest.queryHandle.getInt("Q.CurrentValue"));
	}

	@Test
	public void savedStateIsReadBackWithoutStartingTheQuestAgain() throws Exception {
		// A saved state of 3 without initialise loads the quest as complete.
		QuestNode quest = load("<Quest questId=\"0\" state=\"3\"/>");
		assertEquals(3, quest.index);
		// Firing Building.Placed again returns false: the listeners do not handle it, so the
		// finished quest does not start again.
		assertFalse(quest.registry.fireListeners("Building.Placed", TypedValue.ofInt(4)));
	}
}
