/*
 * Keyed "UpgradeBuilding", it takes the id from the BuildingBinding behind the view, finds that
 * object through WorldManager and calls finishAction on it.
 */
package com.teltatra.commands;

import com.teltatra.a.f.b.a.c.hud.BuildingBinding;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.rfnative.Casts;

public class UpgradeBuildingCommand extends com.teltatra.ui.Panel {
 public static UpgradeBuildingCommand create() { return new UpgradeBuildingCommand().configure(); }
 @Override
 public String getKey() { return "UpgradeBuilding"; }
 public final UpgradeBuildingCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// This is the same lookup as SkipWaitCommand; only the final call differs, finishAction
		// here against startAction there.
		WorldManager.findById(Casts.cast(BuildingBinding.class, view.getStyleSheet()).getId())
				.finishAction();
	}
}
