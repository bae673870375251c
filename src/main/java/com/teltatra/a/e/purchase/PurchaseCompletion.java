/*
 * Last step of a purchase, run once verification has set its flag. A true flag dispatches the
 * pending request to the shared RuleEngine, and a false one fails with code 3.
 */
package com.teltatra.a.e.purchase;

import com.teltatra.message.Request;
import com.teltatra.message.RuleEngine;
import com.teltatra.async.tasks.FlagBase;
import com.teltatra.async.tasks.FlagOwnerTask;
import com.teltatra.rfnative.platform.StoreBridge;

public class PurchaseCompletion extends FlagOwnerTask {
   public Request pendingPurchase;

   public static PurchaseCompletion create(Request pendingPurchase, FlagBase verificationFlagBase) {
      return new PurchaseCompletion().init(pendingPurchase, verificationFlagBase);
   }

   public final PurchaseCompletion init(Request pendingPurchase, FlagBase verificationFlagBase) {
      super.bind(verificationFlagBase, false);
      this.pendingPurchase = pendingPurchase;
      return this;
   }

   @Override
   public void finish() {
      boolean valid = this.flag;
      if(valid) {
         RuleEngine.instance.dispatch(this.pendingPurchase);
      } else {
         this.fail(3, "Purchase handler says this purchase is invalid.");
      }

      // Placed after both branches, so the platform purchase is closed even when it is rejected.
      StoreBridge.finishPurchase(this, valid);
   }
}
