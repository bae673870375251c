/*
 * Handles the "ConfirmBuildItem" command by calling BattleController.completeTarget(), the
 * counterpart of the cancelTarget() call in CancelBuildItemAction; the widget and parameters are
 * ignored.
 */
package com.teltatra.game.action.build;

import com.teltatra.a.f.b.b.battle.BattleController;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;

public class ConfirmBuildItemAction extends Panel {
  /**
   * Constructs the command and completes it through initConfirmBuildItem before returning it.
   */
  public static ConfirmBuildItemAction createConfirmBuildItem() {
    return new ConfirmBuildItemAction().initConfirmBuildItem();
  }

  @Override
  public String getKey() {
    return "ConfirmBuildItem";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    BattleController.completeTarget();
  }

  public final ConfirmBuildItemAction initConfirmBuildItem() {
    complete();
    return this;
  }
}
