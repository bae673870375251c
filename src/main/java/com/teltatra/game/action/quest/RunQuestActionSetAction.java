/*
 * Base quest command: applyStyle parses tag 0 as a quest id, decodes tag 1 from Base64 as Latin-1
 * text, and runs that text as an action set on the matching quest in QuestGlobals.currentScene;
 * the two dismissal actions extend it.
 */
package com.teltatra.game.action.quest;

import com.teltatra.quest.QuestGlobals;
import com.teltatra.collections.Base64Codec;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.ValueConverter;

public class RunQuestActionSetAction extends Panel {
  /**
   * Null until setActionName() is called, so getKey returns null before then.
   */
  public static String actionName;

  public static void setActionName() { actionName = "RunQuestActionSet"; }

  public static RunQuestActionSetAction createRunQuestActionSet() {
    return new RunQuestActionSetAction().initRunQuestActionSet();
  }

  @Override
  public String getKey() {
    return actionName;
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    int questId = ValueConverter.parseInt(styleSheet.tags[0]);
    String actionSet = ValueConverter.bytesToLatin1String( Base64Codec.decode(styleSheet.tags[1]) );
    QuestGlobals.currentScene.findQuestById(questId).runAction(actionSet);
  }

  public final RunQuestActionSetAction initRunQuestActionSet() {
    complete();
    return this;
  }
}
