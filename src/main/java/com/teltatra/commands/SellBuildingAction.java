/*
 * Handles the "SellBuilding" command: applyStyle takes the id from the widget's BuildingBinding
 * style sheet, resolves it to a MovingUnit through WorldManager.findById and hands that unit to
 * WorldManager.collectScore.
 */
package com.teltatra.commands;

import com.teltatra.a.f.b.a.c.hud.BuildingBinding;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.ui.Panel;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.Casts;

public class SellBuildingAction extends Panel {
  /**
   * Builds the command and runs Panel.complete() through initSellBuilding before returning the
   * same instance.
   */
  public static SellBuildingAction createSellBuilding() {
    return new SellBuildingAction().initSellBuilding();
  }

  @Override
  public String getKey() {
    return "SellBuilding";
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    MovingUnit item = WorldManager.findById(Casts.cast(BuildingBinding.class, uiItem.getStyleSheet()).getId());
    WorldManager.collectScore(item);
  }

  public final SellBuildingAction initSellBuilding() {
    complete();
    return this;
  }
}
