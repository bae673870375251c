/*
 * Buys one product through the shared purchase queue. startPurchase refuses a product already
 * marked done and otherwise starts the platform purchase; the job finishes when its child step
 * reports.
 */
package com.teltatra.a.e.purchase;

import com.teltatra.message.Request;
import com.teltatra.message.Rule;
import com.teltatra.message.RuleEngine;
import com.teltatra.async.tasks.Job;
import com.teltatra.rfnative.platform.StoreBridge;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SingleItemPurchase extends PurchaseQueue {
   public Rule product;

   public static SingleItemPurchase create(Rule product) {
      return new SingleItemPurchase().init(product);
   }

   public final SingleItemPurchase init(Rule product) {
      this.initialize();
      this.product = product;
      return this;
   }

   public final void requestPurchase(Request completionRequest) {
      // Runs the step the RuleEngine resolves from the request after this purchase; that step's
      // result decides onChildDone.
      RuleEngine.instance.resolveResult(completionRequest).startAfter(this);
   }

   @Override
   public void startPurchase() {
      if(this.product.done) {
         // An owned product fails with code 4 and never reaches the platform.
         this.fail(4, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("Failed to purchase item ", this.product.name), " because it is already owned."));
      } else {
         StoreBridge.purchase(this);
      }

   }

   @Override
   public void onChildDone(Job step) {
      // A failed child fails the purchase with code 2.
      if(!step.isSuccessful()) {
         this.fail(2, "An error occurred during purchase verification and delivery.");
      } else {
         this.complete();
      }

   }

}
