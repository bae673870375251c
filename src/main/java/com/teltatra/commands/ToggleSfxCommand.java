/*
 * Keyed "ToggleSfx", it flips CommandQueue.handler.enabled and saves the settings; unlike
 * ToggleMusicCommand, it starts or stops no sound itself.
 */
package com.teltatra.commands;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.ui.nodes.CheckboxButtonStyle;
import com.teltatra.rfnative.Casts;

public class ToggleSfxCommand extends com.teltatra.ui.Panel {
 public static ToggleSfxCommand create() { return new ToggleSfxCommand().configure(); }
 @Override
 public String getKey() { return "ToggleSfx"; }
 public final ToggleSfxCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		CheckboxButtonStyle bs = Casts.cast(CheckboxButtonStyle.class, view);
		CommandQueue.handler.enabled = !CommandQueue.handler.enabled;

		// saveSettings runs on each toggle, so the flipped value is saved on every call.
		CommandQueue.saveSettings();
	}
}
