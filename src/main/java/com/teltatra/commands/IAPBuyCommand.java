/*
 * Keyed "IAPBuyCommand", it sends a single "HardCurrency" or "SoftCurrency" tag to one of two
 * purchase paths, each reading an IapProductBinding from the view's style sheet. The hard-currency
 * path adds up the cost of purchases dated inside a recent time window. It starts a purchase only
 * while that sum stays under a ticket limit; otherwise it shows a coded error box and logs an
 * event. The soft-currency path spends diamonds on a coin payout and then resets the IAP items.
 */
package com.teltatra.commands;

import com.teltatra.analytics.StringTables;
import com.teltatra.math.EventLogger;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.net.reply.ResultMessage;
import com.teltatra.a.f.b.a.c.hud.IapProductBinding;
import com.teltatra.rl.records.InAppPurchaseEntity;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.message.RuleEngine;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class IAPBuyCommand extends com.teltatra.ui.Panel {
 public static IAPBuyCommand create() { return new IAPBuyCommand().configure(); }
 @Override
 public String getKey() { return "IAPBuyCommand"; }
 public final IAPBuyCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// Any tag count other than one, or any other tag value, does nothing.
		if (args.tags.length == 1) {
			if (StringUtils.stringEquals(args.tags[0], "HardCurrency")) {
				purchaseHardCurrency(view);
				
			} else if (StringUtils.stringEquals(args.tags[0], "SoftCurrency")) {				
				purchaseSoftCurrency(view);							
			}			
		}
	}

  public final void purchaseHardCurrency(com.teltatra.ui.style2.Widget view) {
	  int purchaseTimeSinceCheck;
      int spent = 0;
      
      // Window start is the current time minus iapTimeLimit. Example: time 5000 and iapTimeLimit
      // 3600 give 1400, so purchases dated 1400 or later count.
      purchaseTimeSinceCheck = (int) CommandQueue.getTime() - CommandQueue.ioBuffer.iapTimeLimit;
      
      // The limit is compared against the summed cost of recent purchases, not against a purchase
      // count.
      int limit = CommandQueue.ioBuffer.maxIapTicketLimit;
      
      // Sum the cost of purchases made since the limit period started
      for (int i = 0; i < CatalogData.levels.size(); ++i) {
              InAppPurchaseEntity ipe = CatalogData.levels.get(i);
              
              // The comparison is inclusive, so a purchase dated exactly at the window start
              // counts toward the total.
              if (ipe.datePurchased >= purchaseTimeSinceCheck) {            	                    	
                      // Each purchase's cost is looked up in CatalogData.themes by its iapId, not
                      // stored on the entity itself.
                      spent += CatalogData.themes.get(ipe.iapId).cost;
              }
      }
      
      // The test is strictly less than. With limit 100, a total of 99 allows another purchase and
      // 100 blocks it. The new item's own cost is not added, so one purchase can take the total
      // past the limit.
      if (spent < limit) {
              IapProductBinding binding = Casts.cast(IapProductBinding.class, view.getStyleSheet());
              
              CommandQueue.buyIap(RuleEngine.getInstance().rules[binding.getId()]);                        
      } else {
              UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofCodes(1851342503, -107702008, "", -1019898953, 3));

  		  	  // This is the same error box and order used elsewhere: message stored, effect
  		  	  // started, box activated.
  		  	  SizeLimitedBox box = LevelController.findById(-2014856873);

  		  	  box.startEffect();
  		  	  LevelController.activate(box);
  		  	  EventLogger.logEvent(StringTables.stringTableQ, null, null, 0);
      }
  }
  
	public final void purchaseSoftCurrency(com.teltatra.ui.style2.Widget view) {
		IapProductBinding binding;
		int cost;
		
		binding = Casts.cast(IapProductBinding.class, view.getStyleSheet());
		cost = CatalogData.iapItems.get(binding.getId()).priceDiamonds;
		
		// canAfford is checked with zero coins before spend, so spend and the payout are reached
		// only when the diamond cost is covered; otherwise nothing happens.
		if (CommandQueue.currentActor.canAfford(0, cost)) {	
			CommandQueue.currentActor.spend(0, cost, false);
			
			// The product id is sent before the coin payout is granted and before the items are
			// reset.
			CommandQueue.sendIndex(binding.getId());													
			
			int reward;
			
			// Grant the coins bought with diamonds
			reward = CatalogData.iapItems.get(binding.getId()).payoutCoins;
			CommandQueue.currentActor.addCoins(reward, 0, true);
			
			// The reset runs only after a successful soft-currency purchase.
			CatalogData.resetIapItems();
		}	
	}
}
