package com.teltatra.board;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.math.Point;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.GroupNode;
import com.teltatra.ui.style2.Widget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchI18Test {
	GameRunner game;

	static void p(Object o) { System.out.println("I18> " + o); }

	static void named(Widget w, String name, List<Widget> out) {
		if (name.equals(w.name)) out.add(w);
		if (w instanceof GroupNode) for (int i = 0; i < ((GroupNode) w).children.getSize(); i++) named(((GroupNode) w).children.get(i), name, out);
	}

	boolean open(int id) { return LevelController.activeList.indexOf(LevelController.findById(id), 0) >= 0 && LevelController.findById(id).view.phase != 2; }

	void press(int page, String name, int index) {
		List<Widget> ws = new ArrayList<>();
		named(LevelController.findById(page).view, name, ws);
		Widget w = ws.get(index);
		p("press " + w.name + " " + String.join("|", w.onEnterScripts));
		w.applyScripts(w.onEnterScripts, 0, PageSwipeHandler.create());
		game.frames(20);
	}

	void state(String what) {
		p(what + ": coins " + CommandQueue.currentActor.coins + " dia " + CommandQueue.currentActor.diamonds + " bp.state " + BoardPlacement.state + " sel " + BoardPlacement.selected + " rows " + game.server.rows("RLBuildingEntity") + " err " + open(-2014856873));
	}

	void touch(long downTime, int action, float x, float y) {
		game.activity.gameView.onTouchEvent(android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action, x, y, 0));
		game.frames(1);
		MovingUnit u = (MovingUnit) BoardPlacement.selected;
		p("touch " + action + " dragging " + BoardPlacement.dragging + " md " + BoardPlacement.moveDelta.x + "," + BoardPlacement.moveDelta.y + (u == null ? "" : " cell " + u.cell.x + "," + u.cell.y + " sel " + u.controller.selected + " team " + u.controller.team));
	}

	@Test
	public void explore() throws Exception {
		game = GameRunner.start(1280, 800);
		try {
			game.frames(2);
			while (game.frame < 900 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene)) game.frames(1);
			game.frames(30);
			press(991337120, "ButtonClose", 0);
			press(-215568801, "ButtonOk", 0);
			press(-994066249, "ButtonClose", 0);
			state("start");
			press(-980074285, "ButtonBuildingShop", 0);
			press(-443204849, "TabMovieSets", 0);
			press(310117445, "ButtonBuild", 0);
			state("after enter");
			MovingUnit u = (MovingUnit) BoardPlacement.selected;
			Vec2 at = GameWorld.worldToScreen(u.getX(), u.getY());
			long t = android.os.SystemClock.uptimeMillis();
			touch(t, android.view.MotionEvent.ACTION_DOWN, at.x, at.y - 4);
			for (int k = 1; k <= 6; k++) touch(t, android.view.MotionEvent.ACTION_MOVE, at.x - 8 * k, at.y - 4 + 4 * k);
			touch(t, android.view.MotionEvent.ACTION_UP, at.x - 48, at.y + 20);
			game.frames(5);
			p("unit cell " + u.cell.x + "," + u.cell.y + " team " + u.controller.team + " idle " + u.isIdle() + " order " + u.order.gridPosX + "," + u.order.gridPosY);
			press(879969249, "ButtonOk", 0);
			game.frames(60);
			state("after confirm");
		} finally {
			game.stop();
		}
	}
}
