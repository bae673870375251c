/*
 * Keyed "ResetAchievements", applying it calls AnalyticsBridge.sendPending and nothing else. The
 * view and tags are ignored, and create returns an instance already passed through configure.
 */
package com.teltatra.commands;

import com.teltatra.gameplay.AnalyticsBridge;

public class ResetAchievementsCommand extends com.teltatra.ui.Panel {
 public static ResetAchievementsCommand create() { return new ResetAchievementsCommand().configure(); }
 @Override
 public String getKey() { return "ResetAchievements"; }
 public final ResetAchievementsCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		AnalyticsBridge.sendPending();
	}
}
