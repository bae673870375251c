/*
 * Handles the "ExitEditMovieSet" command: it cancels the BattleController target, then sets the
 * next state of the current BootScene to a MapScene created with no unit.
 */
package com.teltatra.game.action.build;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.b.b.battle.BattleController;
import com.teltatra.a.f.scenes.BootScene;
import com.teltatra.a.f.scenes.MapScene;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;

public class ExitEditMovieSetAction extends Panel {
  public static ExitEditMovieSetAction createExitEditMovieSet() {
    return new ExitEditMovieSetAction().initExitEditMovieSet();
  }

  @Override
  public String getKey() {
    return "ExitEditMovieSet";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    // The target is cancelled before the scene switch is queued; the top game state is cast to
    // BootScene here, whereas EditMovieSetAction casts it to ReplayScene.
    BattleController.cancelTarget();
    Casts.cast(BootScene.class, GameMain.current().peekState()).setNext(MapScene.create(null));
  }

  public final ExitEditMovieSetAction initExitEditMovieSet() {
    complete();
    return this;
  }
}
