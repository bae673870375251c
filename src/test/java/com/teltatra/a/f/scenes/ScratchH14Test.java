package com.teltatra.a.f.scenes;

import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchH14Test {
	static void show(int page, String name) {
		Widget b = LevelController.findById(page).view.ifNameMatches(name);
		if (b == null) { System.out.println("SCRATCH " + page + " " + name + " missing"); return; }
		com.teltatra.a.h.pages.TouchPoint tb = b.getResolvedBounds();
		StringBuilder sb = new StringBuilder();
		for (Widget w = b; w != null; w = w.getParent()) sb.append(" | ").append(w.getClass().getSimpleName()).append(' ').append(w.getAbsoluteX()).append(',').append(w.getAbsoluteY()).append(' ').append(w.width).append('x').append(w.height).append(" c").append(w.contentWidth).append('x').append(w.contentHeight);
		System.out.println("SCRATCH " + page + " " + name + " rb=" + tb.x + "," + tb.y + " " + tb.width + "x" + tb.height + sb);
	}

	@Test
	public void run() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		game.frames(620);
		show(-980074285, "ButtonBuildingShop");
		show(-1521425300, "SoftCurrencyIcon");
		show(-994066249, "ButtonClose");
		show(991337120, "ButtonClose");
		com.teltatra.ui.layout.SizeLimitedBox hud = LevelController.findById(-1521425300);
		System.out.println("SCRATCH hudbox " + hud.width + "x" + hud.height + " at " + hud.alignOffsetX + "," + hud.alignOffsetY + " viewclass " + hud.view.getClass() + " kids " + ((com.teltatra.ui.style2.GroupNode) hud.view).children.getSize() + " dirty " + hud.view.isSizeDirty());
		System.out.println("SCRATCH decl " + hud.view.getClass().getMethod("measure", float.class, float.class).getDeclaringClass() + " before " + hud.view.width);
		hud.view.measure(1280f, 24f);
		System.out.println("SCRATCH direct " + hud.view.width + "x" + hud.view.height);
		hud.view.measure(hud.width, hud.height);
		System.out.println("SCRATCH after measure " + hud.view.width + "x" + hud.view.height + " foc " + hud.view.forcedFlag + "/" + hud.view.focusedFlag + " expr " + hud.view.focusExpr + " pad " + hud.view.paddingLeft + "," + hud.view.paddingRight + "," + hud.view.paddingTop + "," + hud.view.paddingBottom + " va " + hud.view.verticalAlign + " ha " + hud.view.horizontalAlign + " parent " + hud.view.getParent() + " orient " + ((com.teltatra.ui.style2.BoxLayout) hud.view).orientation);
		for (int i = 0; i < ((com.teltatra.ui.style2.GroupNode) hud.view).children.getSize(); i++) { Widget c = ((com.teltatra.ui.style2.GroupNode) hud.view).children.get(i); System.out.println("SCRATCH kid " + c.getClass().getSimpleName() + " " + c.width + "x" + c.height + " foc " + c.isFocused()); }
		hud.view.layoutTo(hud.alignOffsetX, hud.alignOffsetY, hud.width, hud.height);
		show(-1521425300, "SoftCurrencyIcon");
		game.frames(1);
		show(-1521425300, "SoftCurrencyIcon");
		game.tap(640, 40);
		game.frames(5);
		game.stop();
	}
}
