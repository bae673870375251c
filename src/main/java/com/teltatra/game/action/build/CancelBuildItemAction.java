/*
 * Handles the "CancelBuildItem" command by calling BattleController.cancelTarget(); the widget and
 * parameters passed to applyStyle are not read.
 */
package com.teltatra.game.action.build;

import com.teltatra.a.f.b.b.battle.BattleController;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;

public class CancelBuildItemAction extends Panel {
  /**
   * Constructs the command and runs initCancelBuildItem, which calls Panel.complete() and returns
   * this.
   */
  public static CancelBuildItemAction createCancelBuildItem() {
    return new CancelBuildItemAction().initCancelBuildItem();
  }

  @Override
  public String getKey() {
    return "CancelBuildItem";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    BattleController.cancelTarget();
  }

  public final CancelBuildItemAction initCancelBuildItem() {
    complete();
    return this;
  }
}
