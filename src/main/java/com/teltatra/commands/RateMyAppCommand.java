package com.teltatra.commands;

import com.teltatra.rl.records.OneTimeRewardHelper;
import com.teltatra.app.ratemyapp.RateMyApp;
import com.teltatra.rfnative.rflib.ValueConverter;

public class RateMyAppCommand extends com.teltatra.ui.Panel {
 public static RateMyAppCommand create() { return new RateMyAppCommand().configure(); }
 @Override
 public String getKey() { return "RateMyApp"; }
 public final RateMyAppCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// Tag 0 claims reward 2 and opens the rating (forced, since the last threshold's prompt is
		// shown with prompting already off); tag 1 calls RateMyApp.disable. Other values do nothing.
		int index = ValueConverter.parseInt(args.tags[0]);
		
		switch (index) {
		
			case 0: {	
				OneTimeRewardHelper.claim(2);
				RateMyApp.maybePrompt(true);
				break;
			}
			case 1: {
				RateMyApp.disable();
				break;
			}
			default:
				break;
		}							
	}
}
