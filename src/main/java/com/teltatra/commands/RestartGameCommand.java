/*
 * Keyed "RestartGame", it clears the session and then restarts the game with false.
 */
package com.teltatra.commands;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.auth.thirdparty.CommandQueue;

public class RestartGameCommand extends com.teltatra.ui.Panel {
 public static RestartGameCommand create() { return new RestartGameCommand().configure(); }
 @Override
 public String getKey() { return "RestartGame"; }
 public final RestartGameCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// Unlike ReturnHomeCommand, this clears the session before making the same
		// GameMain.restart(false) call.
		CommandQueue.session.clearSession();
		
		GameMain.restart(false);
	}
}
