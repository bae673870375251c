/*
 * A purchase of several products at once: it joins the shared purchase queue through its parent
 * and, on reaching the head, passes its whole products array to StoreBridge.purchaseAll in one
 * call.
 */
package com.teltatra.a.e.purchase;

import com.teltatra.message.Rule;
import com.teltatra.rfnative.platform.StoreBridge;

public class BulkPurchase extends PurchaseQueue {
   public Rule[] products;

   public static BulkPurchase create(Rule[] products) {
      return new BulkPurchase().init(products);
   }

   @Override
   public void startPurchase() {
      StoreBridge.purchaseAll(this, this.products);
   }

   public final BulkPurchase init(Rule[] products) {
      this.initialize();
      this.products = products;
      return this;
   }
}
