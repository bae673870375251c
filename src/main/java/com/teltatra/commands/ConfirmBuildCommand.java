/*
 * Keyed "ConfirmBuild", applying it calls BoardPlacement.finishPlacement and uses neither the view
 * nor the tags; create returns an instance already run through configure, which calls complete.
 */
package com.teltatra.commands;

import com.teltatra.board.BoardPlacement;

public class ConfirmBuildCommand extends com.teltatra.ui.Panel {
 public static ConfirmBuildCommand create() { return new ConfirmBuildCommand().configure(); }
 @Override
 public String getKey() { return "ConfirmBuild"; }
 public final ConfirmBuildCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		BoardPlacement.finishPlacement();		
	}
}
