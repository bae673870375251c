/*
 * Keyed "OpenPage", it parses its first tag as an id and activates that box through
 * LevelController.
 */
package com.teltatra.commands;

import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.rflib.ValueConverter;

public class OpenPageCommand extends com.teltatra.ui.Panel {
 public static OpenPageCommand create() { return new OpenPageCommand().configure(); }
 @Override
 public String getKey() { return "OpenPage"; }
 public final OpenPageCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {				
		// At least one tag is required; an empty tags array throws ArrayIndexOutOfBoundsException.
		LevelController.activateById(ValueConverter.parseInt(args.tags[0]));						
	}
}
