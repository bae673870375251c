/*
 * Keyed "OpenPageKeepDataContext", it opens the box whose id is the first tag. It hands the
 * calling view's style sheet to that box's view, so the opened page binds the same data as the
 * caller.
 */
package com.teltatra.commands;

import com.teltatra.level.ui.LevelController;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.rfnative.rflib.ValueConverter;

public class OpenPageKeepDataContextCommand extends com.teltatra.ui.Panel {
 public static OpenPageKeepDataContextCommand create() { return new OpenPageKeepDataContextCommand().configure(); }
 @Override
 public String getKey() { return "OpenPageKeepDataContext"; }
 public final OpenPageKeepDataContextCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		int id = ValueConverter.parseInt(args.tags[0]);
		
		SizeLimitedBox box = LevelController.findById(id);
		
		box.refresh(false);
		
		// The style sheet is assigned after refresh(false) and before reset and activate, so the
		// reset already runs with the caller's style sheet.
		box.view.setStyleSheet(view.getStyleSheet());
		box.view.reset();
		LevelController.activate(box);
	}
}
