/*
 * Keyed "GiveCurrency", it grants the current actor an amount parsed from the second tag. The
 * first tag chooses "Fame", "Coins" or "Diamonds", and each grant passes true as its last
 * argument.
 */
package com.teltatra.commands;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class GiveCurrencyCommand extends com.teltatra.ui.Panel {
 public static GiveCurrencyCommand create() { return new GiveCurrencyCommand().configure(); }
 @Override
 public String getKey() { return "GiveCurrency"; }
 public final GiveCurrencyCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// Exactly two tags are required; any other count, or an unrecognised first tag, changes
		// nothing. Example: tags "Diamonds","50" call addCoins(0, 50, true).
		if (args.tags.length == 2) {
			if (StringUtils.stringEquals(args.tags[0], "Fame")) {
				CommandQueue.currentActor.addFame(ValueConverter.parseInt(args.tags[1]), true);	
			} else if (StringUtils.stringEquals(args.tags[0], "Coins")) {
				// addCoins takes coins first, then diamonds. The slot not being granted is
				// zero.
				CommandQueue.currentActor.addCoins(ValueConverter.parseInt(args.tags[1]), 0, true);	
			} else if (StringUtils.stringEquals(args.tags[0], "Diamonds")) {
				CommandQueue.currentActor.addCoins(0, ValueConverter.parseInt(args.tags[1]), true);
			}
		}
	}
}
