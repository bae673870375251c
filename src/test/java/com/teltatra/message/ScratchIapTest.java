package com.teltatra.message;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.ui.style2.GroupNode;
import com.teltatra.ui.style2.LabelStyle;
import com.teltatra.ui.style2.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchIapTest {
	GameRunner game;

	static void p(Object o) { System.out.println("IAP> " + o); }

	static void dump(Widget w, String ind) {
		p(ind + w.getClass().getSimpleName() + " name=" + w.name + " at " + w.getAbsoluteX() + "," + w.getAbsoluteY() + " " + w.width + "x" + w.height + " scripts=" + (w.onEnterScripts == null ? null : String.join("|", w.onEnterScripts)) + (w instanceof LabelStyle ? " text=" + w.expandTemplate(((LabelStyle) w).text) : ""));
		if (w instanceof GroupNode) for (int i = 0; i < ((GroupNode) w).children.getSize(); i++) dump(((GroupNode) w).children.get(i), ind + "  ");
	}

	boolean open(int id) { return LevelController.activeList.indexOf(LevelController.findById(id), 0) >= 0; }

	void active() {
		for (int i = 0; i < LevelController.activeList.getSize(); i++) { SizeLimitedBox b = LevelController.activeList.get(i); p("active " + b.templateId + " phase=" + b.view.phase + " op=" + b.view.opacity); }
	}

	void tapNamed(int page, String name) {
		Widget w = LevelController.findById(page).view.ifNameMatches(name);
		p("tap " + name + " on " + page + ": " + (w == null ? null : (w.getAbsoluteX() + w.width / 2) + "," + (w.getAbsoluteY() + w.height / 2)));
		game.tap(w.getAbsoluteX() + w.width / 2, w.getAbsoluteY() + w.height / 2);
		game.frames(20);
	}

	void tt(Widget w) {
		StringBuilder b = new StringBuilder("touch active=" + com.teltatra.collections.TouchTracker.activeCount);
		for (int i = 0; i < 3; i++) { com.teltatra.model.Bounds q = com.teltatra.collections.TouchTracker.points[i]; b.append(" [" + q.count + " " + q.left + "," + q.top + "]"); }
		b.append(" dev " + com.teltatra.collections.DeviceInfo.pendingCount + "x" + com.teltatra.collections.DeviceInfo.lastStatus + " wstate " + w.getState() + " phase " + w.phase + " bounds " + w.getResolvedBounds().x + "," + w.getResolvedBounds().y + " " + w.getResolvedBounds().width + "x" + w.getResolvedBounds().height + " hidden " + w.isHidden() + " dis " + w.isDisabled() + " foc " + w.isFocused());
		p(b);
	}

	@Test
	public void explore() throws Exception {
		game = GameRunner.start(1280, 800);
		try {
			while (game.frame < 900 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene)) game.frames(1);
			game.frames(30);
			p("frame " + game.frame + " engine " + RuleEngine.instance + " rules " + (RuleEngine.instance == null ? null : RuleEngine.instance.rules.length));
			p("iap list " + UserDataRegistry.getList("InAppPurchaseItems").actions.getSize() + " soft " + UserDataRegistry.getList("IAPSoftCurrencyItems").actions.getSize());
			p("coins " + CommandQueue.currentActor.coins + " diamonds " + CommandQueue.currentActor.diamonds);
			active();
			dump(LevelController.findById(-1521425300).view, "");
			{
				Widget w = LevelController.findById(991337120).view.ifNameMatches("ButtonClose");
				float x = w.getAbsoluteX() + w.width / 2, y = w.getAbsoluteY() + w.height / 2;
				long now = android.os.SystemClock.uptimeMillis();
				game.activity.gameView.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
				for (int k = 0; k < 3; k++) { game.frames(1); tt(w); }
				game.activity.gameView.onTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
				for (int k = 0; k < 3; k++) { game.frames(1); tt(w); }
			}
			tapNamed(-215568801, "ButtonOk");
			tapNamed(-994066249, "ButtonClose");
			active();
			dump(LevelController.findById(-980074285).view, "");
			Widget b = LevelController.findById(-980074285).view.ifNameMatches("ButtonStore");
			game.tap(b.getAbsoluteX() + b.width / 2, b.getAbsoluteY() + b.height / 2);
			game.frames(30);
			p("store open " + open(-1695116919));
			active();
			dump(LevelController.findById(-1695116919).view, "");
			tapNamed(-1695116919, "ButtonBuyIAP");
			active();
			p("diamonds " + CommandQueue.currentActor.diamonds);
			p("calls " + game.server.calls());
		} finally {
			game.stop();
		}
	}
}
