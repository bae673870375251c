/*
 * Keyed "ResizeArea", it calls expandWorld on the current actor when asked to.
 */
package com.teltatra.commands;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ResizeAreaCommand extends com.teltatra.ui.Panel {
 public static ResizeAreaCommand create() { return new ResizeAreaCommand().configure(); }
 @Override
 public String getKey() { return "ResizeArea"; }
 public final ResizeAreaCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// Only a single "Expand" tag acts; any other tag count or value leaves the world
		// unchanged.
		if (args.tags.length == 1) {
			if (StringUtils.stringEquals(args.tags[0], "Expand")) {
				CommandQueue.currentActor.expandWorld();
			}
		}
	}
}
