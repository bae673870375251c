/*
 * Keyed "FacebookSendMsg", it works only when CommandHub is active. A first tag of
 * "LevelUpMessage" dispatches index 0 and "InviteMessage" dispatches index 1. When the hub is not
 * active, it only sets CommandHub's flag to true.
 */
package com.teltatra.commands;

import com.teltatra.auth.thirdparty.CommandHub;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class FacebookSendMsgCommand extends com.teltatra.ui.Panel {
 public static FacebookSendMsgCommand create() { return new FacebookSendMsgCommand().configure(); }
 @Override
 public String getKey() { return "FacebookSendMsg"; }
 public final FacebookSendMsgCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		if (CommandHub.isActive()) {
			// The length check guards tags[0]; an empty tags array or any other first tag
			// dispatches nothing.
			if (args.tags.length > 0 && StringUtils.stringEquals(args.tags[0], "LevelUpMessage")) {
				CommandHub.dispatchIndex(0);		
			} else if (args.tags.length > 0 && StringUtils.stringEquals(args.tags[0], "InviteMessage")) {
				CommandHub.dispatchIndex(1);		
			}
		} else {
			CommandHub.setFlag(true);
		}		
	}
}
