package com.teltatra.quest.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teltatra.a.k.a.loading.SaveDataLoader;
import com.teltatra.collections.CharBuffer;
import com.teltatra.config.Initializer;
import com.teltatra.rezquest.messages.FireTrigger;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedPropertyMap;
import com.teltatra.typedvalue.TypedValue;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The rules the quest job rests on, run on the flow the server stand-in serves: a trigger
 * completes a task only when its condition holds, and a saved state is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestRulesTest {
	private static QuestNode load(String questStates) throws Exception {
		String catalogue = new String(Files.readAllBytes(Paths.get("stubs/standin/server/catalogue.xml")), StandardCharsets.UTF_8);
		int start = catalogue.indexOf("<![CDATA[<root") + 9;
		SimpleXmlParser flow = SimpleXmlParser.fromString(catalogue.substring(start, catalogue.indexOf("]]>", start)));
		// The start's static set-up (empty shared arrays the parsers' lists grow from).
		Initializer.initAll();
		QuestManager manager = new QuestManager().init(null, null);
		flow.nextTag();
		manager.loadQuests(flow);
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
		QuestNode quest = load("<Quest questId=\"0\" state=\"3\"/>");
		assertEquals(3, quest.index);
		assertFalse(quest.registry.fireListeners("Building.Placed", TypedValue.ofInt(4)));
	}

	/** A script's Set or Add without res, or naming a missing variable, changes nothing. */
	@Test
	public void setAndAddSkipAMissingResultOrVariable() throws Exception {
		SimpleXmlParser xml = SimpleXmlParser.fromString("<Script><Declare res=\"hp\" type=\"int\" value=\"3\"/>"
				+ "<Set value=\"9\"/><Add var=\"hp\"/><Set res=\"hp\" var=\"gone\"/><Add res=\"hp\" var=\"gone\"/>"
				+ "<Add res=\"hp\" value=\"2\"/></Script>");
		xml.nextTag();
		Initializer.initAll();
		ScriptScope scope = ScriptScope.of(TypedPropertyMap.createTyped());
		CommandFactory.create().parseScript(null, xml.getSubParser(), "test").run(scope);
		assertEquals(5, scope.localVars.getInt("hp"));
	}

	/** A trigger's name and message keep markup characters through the XML sent and read back. */
	@Test
	public void triggerTextRoundTripsThroughItsXml() throws Exception {
		CharBuffer sent = CharBuffer.create();
		FireTrigger.of("5 & 6", "Score<10").appendQuery(sent);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(sent.asString())));
		assertEquals("Score<10", doc.getElementsByTagName("TriggerType").item(0).getTextContent());
		SimpleXmlParser xml = SimpleXmlParser.fromString(sent.asString());
		xml.nextTag();
		FireTrigger read = FireTrigger.create();
		read.applyOptions(xml.getChildParser());
		assertEquals("5 & 6", read.triggerMessage);
		assertEquals("Score<10", read.triggerType);
	}
}
