/*
 * Collects the names of every rule marked done in the shared RuleEngine and passes them, as a
 * string list, to an action created for "InAppPurchase"; the job finishes when that action reports
 * back.
 */
package com.teltatra.a.e.purchase;

import com.teltatra.message.Rule;
import com.teltatra.message.RuleEngine;
import com.teltatra.message.list.StringListMessage;
import com.teltatra.collections.ComponentFactory;
import com.teltatra.collections.StringList;
import com.teltatra.async.tasks.Job;

public class OwnedItemsSync extends Job {
   public static OwnedItemsSync create() {
      return new OwnedItemsSync().initialize();
   }

   @Override
   public void onChildDone(Job step) {
      this.complete();
   }

   @Override
   public void execute() {
      StringList ownedNames = StringList.create();
      Rule[] rules = RuleEngine.instance.rules;
      StringListMessage message = StringListMessage.create();

      // Requires RuleEngine.instance to be set. Names are added in rule order, and with no done
      // rules an empty list is passed.
      for(int i = 0; i < rules.length; ++i) {
         if(rules[i].done) {
            ownedNames.add(rules[i].name);
         }
      }

      message.names = ownedNames.toArray();
      ComponentFactory.createAction(message, 0, "InAppPurchase").startAfter(this);
   }

   public final OwnedItemsSync initialize() {
      this.self();
      return this;
   }
}
