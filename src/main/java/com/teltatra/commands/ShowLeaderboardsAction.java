/*
 * Handles the "ShowLeaderboards" command: it logs the current actor's fame value to
 * AnalyticsBridge under a constant leaderboard string and then starts an analytics session.
 */
package com.teltatra.commands;

import com.teltatra.gameplay.AnalyticsBridge;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;

public class ShowLeaderboardsAction extends Panel {
  public static ShowLeaderboardsAction createShowLeaderboards() {
    return new ShowLeaderboardsAction().initShowLeaderboards();
  }

  @Override
  public String getKey() {
    return "ShowLeaderboards";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
      // CommandQueue.currentActor must be set before this runs, because its fame field is read
      // directly.
      AnalyticsBridge.logEvent(CommandQueue.currentActor.fame, "YOUR_LEADERBOARD_ID");
      AnalyticsBridge.startSession();
  }

  public final ShowLeaderboardsAction initShowLeaderboards() {
    complete();
    return this;
  }
}
