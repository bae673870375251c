/*
 * Keyed "LoadFriendStudio", it localizes the "{CreatorId}" placeholder through the view's style
 * sheet. It parses the result into CommandQueue.selectedId and then restarts the game with true.
 */
package com.teltatra.commands;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rfnative.rflib.ValueConverter;

public class LoadFriendStudioCommand extends com.teltatra.ui.Panel {
 public static LoadFriendStudioCommand create() { return new LoadFriendStudioCommand().configure(); }
 @Override
 public String getKey() { return "LoadFriendStudio"; }
 public final LoadFriendStudioCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// selectedId is set before the restart, so it is already in place when GameMain.restart
		// runs.
		CommandQueue.selectedId = ValueConverter.parseInt(view.getStyleSheet().localize("{CreatorId}"));
		GameMain.restart(true);
	}
}
