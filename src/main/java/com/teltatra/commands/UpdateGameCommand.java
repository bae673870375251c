/*
 * Keyed "UpdateGame", it looks up a string by a fixed id in StringTable and passes it to
 * UrlLauncher.openUrl; the view and tags are ignored.
 */
package com.teltatra.commands;

import com.teltatra.collections.StringTable;
import com.teltatra.rfnative.rflib.net.UrlLauncher;

public class UpdateGameCommand extends com.teltatra.ui.Panel {
 public static UpdateGameCommand create() { return new UpdateGameCommand().configure(); }
 @Override
 public String getKey() { return "UpdateGame"; }
 public final UpdateGameCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		UrlLauncher.openUrl(StringTable.lookup(103725855));
	}
}
