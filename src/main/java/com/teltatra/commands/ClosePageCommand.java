/*
 * Keyed "ClosePage", it parses the first tag as an id, looks up that box through LevelController
 * and starts a fade-out on the box's view with false.
 */
package com.teltatra.commands;

import com.teltatra.level.ui.LevelController;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.rfnative.rflib.ValueConverter;

public class ClosePageCommand extends com.teltatra.ui.Panel {
 public static ClosePageCommand create() { return new ClosePageCommand().configure(); }
 @Override
 public String getKey() { return "ClosePage"; }
 public final ClosePageCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// The first tag must exist; an empty tags array throws ArrayIndexOutOfBoundsException
		// before any lookup.
		int id = ValueConverter.parseInt(args.tags[0]);
		
		SizeLimitedBox c = LevelController.findById(id);
		
		c.view.startFadeOut(false);
	}
}
