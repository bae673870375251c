/*
 * Keyed "SkipWait", it takes the id from the BuildingBinding behind the view, looks up that world
 * object and calls startAction on it.
 */
package com.teltatra.commands;

import com.teltatra.a.f.b.a.c.hud.BuildingBinding;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.rfnative.Casts;

public class SkipWaitCommand extends com.teltatra.ui.Panel {
 public static SkipWaitCommand create() { return new SkipWaitCommand().configure(); }
 @Override
 public String getKey() { return "SkipWait"; }
 public final SkipWaitCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// UpgradeBuildingCommand uses the same lookup but calls finishAction instead.
		WorldManager.findById(Casts.cast(BuildingBinding.class, view.getStyleSheet()).getId())
				.startAction();
	}
}
