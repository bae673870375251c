/*
 * Keyed "FacebookSignIn", applying it sets CommandHub's flag to true, the same call
 * FacebookSendMsgCommand makes when the hub is not active; view and tags are ignored.
 */
package com.teltatra.commands;

import com.teltatra.auth.thirdparty.CommandHub;

public class FacebookSignInCommand extends com.teltatra.ui.Panel {
 public static FacebookSignInCommand create() { return new FacebookSignInCommand().configure(); }
 @Override
 public String getKey() { return "FacebookSignIn"; }
 public final FacebookSignInCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {						
		CommandHub.setFlag(true);		
	}
}
