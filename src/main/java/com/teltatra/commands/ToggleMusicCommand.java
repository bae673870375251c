/*
 * Keyed "ToggleMusic", it flips CommandQueue.handler.visible. It stops ambient sound when the flag
 * becomes false or rerolls it when the flag becomes true, then saves the settings.
 */
package com.teltatra.commands;

import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.ui.nodes.CheckboxButtonStyle;
import com.teltatra.rfnative.Casts;

public class ToggleMusicCommand extends com.teltatra.ui.Panel {
 public static ToggleMusicCommand create() { return new ToggleMusicCommand().configure(); }
 @Override
 public String getKey() { return "ToggleMusic"; }
 public final ToggleMusicCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		CheckboxButtonStyle bs = Casts.cast(CheckboxButtonStyle.class, view);
		CommandQueue.handler.visible = !CommandQueue.handler.visible;
		
		// The flag is tested after the flip, so it reflects the new state: true turning false
		// stops the sound.
		if (!CommandQueue.handler.visible) {
			AmbientSoundController.getInstance().stopSound();
		} else {
			AmbientSoundController.getInstance().rerollSound();
		}
		
		// Settings are saved on every call, after the sound change.
		CommandQueue.saveSettings();
	}
}
