/*
 * Keyed "PlaySfx", it plays the sound whose id is parsed from its single tag through the shared
 * AmbientSoundController.
 */
package com.teltatra.commands;

import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.rfnative.rflib.ValueConverter;

public class PlaySfxCommand extends com.teltatra.ui.Panel {
 public static PlaySfxCommand create() { return new PlaySfxCommand().configure(); }
 @Override
 public String getKey() { return "PlaySfx"; }
 public final PlaySfxCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// Exactly one tag is required; zero or several tags play nothing.
		if (args.tags.length == 1) {
			AmbientSoundController.getInstance().playSound(ValueConverter.parseInt(args.tags[0]));
		}
	}
}
