/*
 * A script block scheduled to run once at an absolute frame time, together with the parameter
 * variables captured when it was scheduled.
 */
package com.teltatra.quest.state;

import com.teltatra.collections.FrameTimer;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.typedvalue.TypedPropertyMap;

public class TimedAction {
   public double fireTime;
   public TypedPropertyMap context;
   public ActionBlock action;

   public static TimedAction create() {
      TimedAction timed = new TimedAction();
      return timed.self();
   }

   /**
    * Runs the block once FrameTimer.totalTime reaches fireTime, using a fresh scope each firing,
    * then clears the context. Returns true when it ran and false while still pending.
    */
   public final boolean update(float deltaTime) {
      if(FrameTimer.totalTime >= this.fireTime) {
         this.action.scope = this.action.runtime.createScope();
         this.action.scope.parameterVars = this.context;
         this.action.scopeSupplied = true;
         this.action.execute();
         this.action.scopeSupplied = false;
         this.action.scope.parameterVars = null;
         this.context = null;
         return true;
      } else {
         return false;
      }
   }

   public final TimedAction self() {
      return this;
   }
}
