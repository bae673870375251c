/*
 * Plays the first quest through the running game. It waits for the home studio, checks the quest
 * list and the task page texts, then taps through the advisor, Skip and the quest-complete dialog.
 * It then checks the reward, the saved RQ_QuestState row, the analytics hits and the reset. Each
 * step depends on the page state left by the step before it. The checks go through
 * LevelController.activeList and the quest's index, where 2 is active and 3 is complete, as
 * QuestRulesTest also shows.
 */
package com.teltatra.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.TouchPoint;
import com.teltatra.analytics.StringTables;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.tutorial.highlight.TutorialHighlight;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.ui.Panel;
import com.teltatra.ui.layout.SizeLimitedBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quest job from the start: the stand-in's flow and start state give quest 0, listed with its
 * texts; its advisor message, tutorial highlight, Skip, quest-complete dialog, reward, the saved
 * state and ResetQuests, with the analytics events the quest sends; by taps on the pages' buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestFlowTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	@Test
	public void questIsListedGuidedSkippedRewardedSavedAndReset() throws Exception {
		game = GameRunner.start(1280, 800);
		// Steps 10 frames at a time, for at most 1500 frames, until the home studio is up. The 120
		// frames after that let the quest pages open.
		for (int i = 0; i < 1500 && (GameMain.current() == null || !(GameMain.current().peekState() instanceof ReplayScene)); i += 10) {
			game.frames(10);
		}
		game.frames(120);

		// The quest panel lists the visible quest; its page shows title, task and progress.
		QuestTask quest = (QuestTask) QuestGlobals.currentScene.findQuestById(0);
		assertEquals(2, quest.index);
		// The server's start state leaves a single entry in the Quests list.
		assertEquals(1, UserDataRegistry.getList("Quests").size());
		SizeLimitedBox taskPage = LevelController.findById(-994066249);
		assertTrue(LevelController.activeList.indexOf(taskPage, 0) != -1);
		// These are the exact strings localize returns for each placeholder in this setup.
		assertEquals("[975232842]", taskPage.view.getStyleSheet().localize("{Title}"));
		assertEquals("[-1769663917]", taskPage.view.getStyleSheet().localize("{QuestTask}"));
		// CurrentValue is "0" because no building has been placed yet.
		assertEquals("0", taskPage.view.getStyleSheet().localize("{CurrentValue}"));

		// The advisor message shows; its OK runs the next action set: a highlight on the build button.
		SizeLimitedBox advisor = LevelController.findById(-215568801);
		assertEquals("[1071818802]", advisor.view.getStyleSheet().localize("{MessageText}"));
		tap(advisor, "ButtonOk");
		game.frames(30);
		assertEquals(-1, LevelController.activeList.indexOf(advisor, 0));
		TutorialHighlight highlight = TutorialHighlightManager.highlightList.get(0);
		SizeLimitedBox bar = LevelController.findById(-980074285);
		// The highlight counts as pointing at the shop button when its tutorialOrder equals that
		// widget's resolved state.
		assertEquals(bar.view.ifNameMatches("ButtonBuildingShop").getResolvedState(), highlight.tutorialOrder);

		// Skip completes the quest; the quest-complete dialog's OK pays the reward and saves.
		tap(LevelController.findById(991337120), "ButtonClose");
		tap(taskPage, "ButtonClose");
		game.frames(60);
		assertEquals(-1, LevelController.activeList.indexOf(taskPage, 0));
		tap(bar, "ButtonQuest");
		game.frames(30);
		assertTrue(LevelController.activeList.indexOf(taskPage, 0) != -1);
		int coins = CommandQueue.currentActor.coins;
		tap(taskPage, "ButtonSkipQuest");
		game.frames(60);
		assertEquals(3, quest.index);
		// Completing the quest removes its tutorial highlight.
		assertEquals(0, TutorialHighlightManager.highlightList.getSize());
		SizeLimitedBox complete = LevelController.findById(770545141);
		assertTrue(LevelController.activeList.indexOf(complete, 0) != -1);
		tap(complete, "ButtonOk");
		game.frames(60);
		assertEquals(-1, LevelController.activeList.indexOf(complete, 0));
		assertEquals(coins + 100, CommandQueue.currentActor.coins);
		// The saved state "3" matches quest.index after Skip.
		assertEquals("3", playerRow(game.server.rows("RQ_QuestState")).get("RQQuestState"));

		// The quest's shown and complete events reached the analytics stand-in.
		List<String> questEvents = new ArrayList<>();
		// Keeps only hits labelled with this quest's label, in the order they were sent. The first
		// is the shown event and the second is the complete event.
		for (Map<String, String> hit : GoogleAnalytics.getInstance(game.activity).getTracker("UA-00000000-0").getSentHits()) {
			if ("(0) PlaceBuilding".equals(hit.get("&el"))) {
				questEvents.add(hit.get("&ea"));
			}
		}
		assertEquals(Arrays.asList(StringTables.stringTableT[1], StringTables.stringTableS[1]), questEvents);

		// ResetQuests resets the quest state on the server: the start state applies again.
		Panel.find("ResetQuests").applyStyle(null, null);
		game.frames(60);
		// The player's row is gone, so playerRow returns null.
		assertEquals(null, playerRow(game.server.rows("RQ_QuestState")));
	}

	/**
	 * Returns the first row whose CreatorId is not "0", or null when none is left. A row with no
	 * CreatorId at all also counts as the player's row.
	 */
	private static Map<String, String> playerRow(List<Map<String, String>> rows) {
		for (Map<String, String> row : rows) {
			if (!"0".equals(row.get("CreatorId"))) {
				return row;
			}
		}
		return null;
	}

	/** A tap at the centre of the page's widget of that name, as a player taps it. */
	private void tap(SizeLimitedBox page, String name) {
		// Uses the widget's resolved bounds, so the tap hits where the widget is laid out now.
		TouchPoint bounds = page.view.ifNameMatches(name).getResolvedBounds();
		game.tap(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
	}
}
