package com.teltatra.quest;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class QuestProbeTest {
	GameRunner game;
	void tap(int page, String name) {
		Widget w = LevelController.findById(page).view.ifNameMatches(name);
		com.teltatra.a.h.pages.TouchPoint b = w.getResolvedBounds();
		System.out.println("PROBE tap " + name + " bounds " + b.x + "," + b.y + " " + b.width + "x" + b.height);
		game.tap(b.x + b.width / 2, b.y + b.height / 2);
		game.frames(30);
	}
	@Test
	public void probe() throws Exception {
		game = GameRunner.start(1280, 800);
		for (int i = 0; i < 1500 && (GameMain.current() == null || !(GameMain.current().peekState() instanceof ReplayScene)); i += 10) game.frames(10);
		game.frames(120);
		for (int i = 0; i < LevelController.activeList.getSize(); i++) System.out.println("PROBE active " + LevelController.activeList.get(i).templateId);
		tap(-215568801, "ButtonOk");
		System.out.println("PROBE highlights " + com.teltatra.tutorial.highlight.TutorialHighlightManager.highlightList.getSize());
		for (int i = 0; i < LevelController.activeList.getSize(); i++) System.out.println("PROBE active " + LevelController.activeList.get(i).templateId);
		tap(991337120, "ButtonClose");
		tap(-994066249, "ButtonSkipQuest");
		System.out.println("PROBE q0 " + QuestGlobals.currentScene.quests[0].index);
		game.frames(60);
		for (int i = 0; i < LevelController.activeList.getSize(); i++) System.out.println("PROBE active " + LevelController.activeList.get(i).templateId);
		tap(770545141, "ButtonOk");
		game.frames(60);
		System.out.println("PROBE calls " + game.server.calls());
		game.stop();
	}
}
