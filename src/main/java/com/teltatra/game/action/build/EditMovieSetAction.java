/*
 * Handles the "EditMovieSet" command: it resolves the building id from the widget's
 * BuildingBinding, and if a unit exists it queues a MapScene for that unit as the next state of
 * the current ReplayScene and clears the board selection.
 */
package com.teltatra.game.action.build;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.b.a.c.hud.BuildingBinding;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.board.BoardPlacement;
import com.teltatra.a.f.scenes.MapScene;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;

public class EditMovieSetAction extends Panel {
  public static EditMovieSetAction createEditMovieSet() {
    return new EditMovieSetAction().initEditMovieSet();
  }

  @Override
  public String getKey() {
    return "EditMovieSet";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    MovingUnit item = WorldManager.findById(Casts.cast(BuildingBinding.class, uiItem.getStyleSheet()).getId());
    // An unknown id yields null and the command does nothing; otherwise the unit is cast to
    // ArmyUnit and the top game state to ReplayScene.
    if (item != null) {
      Casts.cast(ReplayScene.class, GameMain.current().peekState()).setNext(MapScene.create(Casts.cast(ArmyUnit.class, item)));
      BoardPlacement.clearSelection();
    }
  }

  public final EditMovieSetAction initEditMovieSet() {
    complete();
    return this;
  }
}
