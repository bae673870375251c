/*
 * Keyed "ReturnHome", it calls GameMain.restart(false) without touching the session, unlike
 * RestartGameCommand. LoadFriendStudioCommand's restart passes true instead.
 */
package com.teltatra.commands;

import com.teltatra.a.f.game.GameMain;

public class ReturnHomeCommand extends com.teltatra.ui.Panel {
 public static ReturnHomeCommand create() { return new ReturnHomeCommand().configure(); }
 @Override
 public String getKey() { return "ReturnHome"; }
 public final ReturnHomeCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {		
		GameMain.restart(false);
	}
}
