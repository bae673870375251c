/*
 * Handles the "SkipQuest" command: the widget's QuestTextProvider supplies the value of
 * "{QuestId}", and the quest with that id is fetched from QuestGlobals.currentScene, cast to
 * QuestTask and skipped.
 */
package com.teltatra.game.action.quest;

import com.teltatra.a.f.b.a.c.hud.QuestTextProvider;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.quest.QuestTask;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;

public class SkipQuestAction extends Panel {
  public static SkipQuestAction createSkipQuest() {
    return new SkipQuestAction().initSkipQuest();
  }

  @Override
  public String getKey() {
    return "SkipQuest";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    QuestTextProvider qtp = Casts.cast(QuestTextProvider.class, uiItem.getStyleSheet());
    // Unlike RunQuestActionSetAction, the quest id comes from the widget's style sheet rather than
    // from the command's tags.
    QuestTask task = Casts.cast(QuestTask.class, QuestGlobals.currentScene.findQuestById(qtp.intValueOf("{QuestId}")));
    task.skip();
  }

  public final SkipQuestAction initSkipQuest() {
    complete();
    return this;
  }
}
