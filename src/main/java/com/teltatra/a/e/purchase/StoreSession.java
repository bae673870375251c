/*
 * Hands itself to StoreBridge.runSession when executed; it sets no result of its own.
 */
package com.teltatra.a.e.purchase;

import com.teltatra.async.tasks.Job;
import com.teltatra.rfnative.platform.StoreBridge;

public class StoreSession extends Job {
   public static StoreSession create() {
      return new StoreSession().initialize();
   }

   @Override
   public void execute() {
      StoreBridge.runSession(this);
   }

   public final StoreSession initialize() {
      this.self();
      return this;
   }
}
