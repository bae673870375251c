/*
 * Keyed "MSPSignIn", it finds the "Username" and "Password" text views under the root of the
 * tapped view. It sends their displayed texts as a pair through CommandQueue, user first.
 */
package com.teltatra.commands;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.ui.style2.TextView;
import com.teltatra.rfnative.Casts;

public class MSPSignInCommand extends com.teltatra.ui.Panel {
 public static MSPSignInCommand create() { return new MSPSignInCommand().configure(); }
 @Override
 public String getKey() { return "MSPSignIn"; }
 public final MSPSignInCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {						
		// The field lookup starts from the root of the view tree, not from the tapped view itself.
		com.teltatra.ui.style2.Widget root = view.getRoot();
		TextView userText = Casts.cast(TextView.class, root.ifNameMatches("Username"));
		TextView passText = Casts.cast(TextView.class, root.ifNameMatches("Password"));
		
		CommandQueue.sendPair(userText.getDisplayText(), passText.getDisplayText());
	}
}
