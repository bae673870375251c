package com.teltatra.scratch25;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchI25Test {
	@Test
	public void positions() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		for (int i = 0; i < 150 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene); i++) game.frames(10);
		System.out.println("DBG home at frame " + game.frame);
		StringBuilder act = new StringBuilder();
		for (int i = 0; i < LevelController.activeList.getSize(); i++) act.append(LevelController.activeList.get(i).templateId).append(' ');
		System.out.println("DBG active " + act);
		show(-1521425300, "ButtonSettings");
		Widget b = LevelController.findById(-1521425300).view.ifNameMatches("ButtonSettings");
		game.tap(b.getAbsoluteX() + b.width / 2, b.getAbsoluteY() + b.height / 2);
		game.frames(30);
		act = new StringBuilder();
		for (int i = 0; i < LevelController.activeList.getSize(); i++) act.append(LevelController.activeList.get(i).templateId).append(' ');
		System.out.println("DBG active after tap " + act);
		for (String n : new String[] {"ToggleMusic", "ButtonPartnerSignIn", "ButtonFacebookSignIn", "ButtonFacebookShare", "ButtonAchievements", "ButtonLeaderboards", "ButtonResetAchievements", "ButtonClose"}) show(698555762, n);
		LevelController.activateById(518882786);
		game.frames(30);
		for (String n : new String[] {"Username", "Password", "ButtonMSPServer", "ButtonMSPSignIn", "ButtonClose"}) show(518882786, n);
		LevelController.activateById(2078459992);
		game.frames(30);
		for (String n : new String[] {"MSPCoins", "ButtonClose"}) show(2078459992, n);
		game.stop();
	}

	static void show(int page, String n) {
		Widget w = LevelController.findById(page).view.ifNameMatches(n);
		System.out.println("DBG " + page + " " + n + " " + (w == null ? "null" : w.getAbsoluteX() + "," + w.getAbsoluteY() + " " + w.width + "x" + w.height + " off " + w.getOffsetX() + "," + w.getOffsetY()));
	}
}
