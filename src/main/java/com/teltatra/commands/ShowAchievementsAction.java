/*
 * Handles the "ShowAchievements" command; applying it ignores the widget and the parameters and
 * only calls AnalyticsBridge.flush().
 */
package com.teltatra.commands;

import com.teltatra.gameplay.AnalyticsBridge;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;

public class ShowAchievementsAction extends Panel {
  /**
   * Creates the command and completes it through initShowAchievements, which calls
   * Panel.complete() and returns the same instance.
   */
  public static ShowAchievementsAction createShowAchievements() {
    return new ShowAchievementsAction().initShowAchievements();
  }

  @Override
  public String getKey() {
    return "ShowAchievements";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
      AnalyticsBridge.flush();
  }

  public final ShowAchievementsAction initShowAchievements() {
    complete();
    return this;
  }
}
