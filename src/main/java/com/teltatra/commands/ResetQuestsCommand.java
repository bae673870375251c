/*
 * Keyed "ResetQuests", applying it calls initQuestSystem on QuestGlobals.currentScene and ignores
 * the view and tags. A current scene must be set when the command runs.
 */
package com.teltatra.commands;

import com.teltatra.quest.QuestGlobals;

public class ResetQuestsCommand extends com.teltatra.ui.Panel {
 public static ResetQuestsCommand create() { return new ResetQuestsCommand().configure(); }
 @Override
 public String getKey() { return "ResetQuests"; }
 public final ResetQuestsCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		QuestGlobals.currentScene.initQuestSystem();
	}
}
