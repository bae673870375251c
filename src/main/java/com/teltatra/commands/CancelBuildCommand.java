/*
 * Keyed "CancelBuild", applying it calls BoardPlacement.cancelPlacement and ignores the view and
 * tags; create returns an instance already passed through configure and complete.
 */
package com.teltatra.commands;

import com.teltatra.board.BoardPlacement;

public class CancelBuildCommand extends com.teltatra.ui.Panel {
 public static CancelBuildCommand create() { return new CancelBuildCommand().configure(); }
 @Override
 public String getKey() { return "CancelBuild"; }
 public final CancelBuildCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		BoardPlacement.cancelPlacement();
		
	}
}
