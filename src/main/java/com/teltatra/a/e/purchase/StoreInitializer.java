/*
 * Builds the shared store in stages. execute runs the product loader; onChildDone turns the loaded
 * rules into a RuleEngine, then fetches the saved list of owned names, marks matching rules done
 * and asks the platform to initialise the store. finishInit, called after that, publishes the
 * engine as RuleEngine.instance and starts its default job. Until then, queued purchases fail.
 */
package com.teltatra.a.e.purchase;

import com.teltatra.message.RuleEngine;
import com.teltatra.message.RuleHandler;
import com.teltatra.message.list.StringListMessage;
import com.teltatra.collections.ComponentFactory;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.RecordHolder;
import com.teltatra.async.tasks.ResolverTask;
import com.teltatra.rfnative.platform.StoreBridge;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class StoreInitializer extends RecordHolder {

   public RuleEngine store;
   public ProductLoader productLoader;
   public ResolverTask storeRequest;
   public RuleHandler storeConfig;

   public static StoreInitializer create(RuleHandler storeConfig, int[] productIds) {
      return new StoreInitializer().init(storeConfig, productIds);
   }

   public final StoreInitializer init(RuleHandler storeConfig, int[] productIds) {
      this.prepare();
      this.storeConfig = storeConfig;
      this.productLoader = ProductLoader.create(productIds);
      this.storeRequest = ComponentFactory.createTask(0, "InAppPurchase");
      return this;
   }

   @Override
   public void onChildDone(Job step) {
      if(step == this.productLoader) {
         if(!step.isSuccessful()) {
            this.fail(1, "Products failed to load");
            return;
         }
         // Reached only after a successful load. The engine stays private to this object until
         // finishInit.
         this.store = RuleEngine.create(this.storeConfig, this.productLoader.entries);
         this.storeRequest.startAfter(this);
      } else if(step == this.storeRequest) {
         // A failed fetch skips the marking, so every product counts as not owned, but platform
         // init still runs.
         if(step.isSuccessful()) {
            // Products named in the saved list are marked as owned
            StringListMessage ownedItems = (StringListMessage)((ResolverTask)step).resolver;

            // Each saved name is compared null-safe with every rule name, so a name shared by two
            // rules marks both.
            for(int i = 0; i < ownedItems.names.length; ++i) {
               for(int j = 0; j < this.store.rules.length; ++j) {
                  if(StringUtils.stringEqualsNullSafe(ownedItems.names[i], this.store.rules[j].name)) {
                     this.store.rules[j].done = true;
                  }
               }
            }
         }

         StoreBridge.initStore(this);
      }

   }

   @Override
   public void execute() {
      // A second initializer fails with code 1 once a store has been published.
      if(RuleEngine.instance != null) {
         this.fail(1, "Store was already initialized");
      } else {
         this.productLoader.startAfter(this);
      }

   }

   public final void finishInit() {
      RuleEngine.instance = this.store;
      this.ruleEngine = this.store;
      this.complete();
      RuleEngine.instance.buildDefault().start();
   }

}
