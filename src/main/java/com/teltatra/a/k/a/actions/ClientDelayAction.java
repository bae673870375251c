/*
 * Reads a ClientDelay element with a delay attribute and a nested script, and when executed
 * schedules that script rather than running it. It wraps the parsed block in a TimedAction whose
 * fire time is the current total frame time plus the delay, and appends it to the quest node's
 * timedEffects list.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.collections.FrameTimer;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.quest.state.TimedAction;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;

public class ClientDelayAction extends Action {
   public int delay;
   public ActionBlock action;

   /**
    * Returns null unless the current element is named ClientDelay; otherwise it builds the action
    * from the delay attribute and the nested script.
    */
   public static ClientDelayAction fromReader(SaveHeader header, SimpleXmlParser parser, CommandFactory factory) {
      ClientDelayAction result = null;
      if(StringUtils.stringEquals(parser.getName(), "ClientDelay")) {
         result = create();
         result.delay = ValueConverter.parseInt(parser.getAttribute("delay"));
         // The nested script is parsed through the owner's command factory, using the sub-parser
         // positioned inside this element.
         result.action = factory.owner.commandFactory.parseScript(header, parser.getSubParser(), null);
      }

      return result;
   }

   public static ClientDelayAction create() {
      return (new ClientDelayAction()).initClientDelay();
   }

   @Override
   public void execute(ActionBlock block) {
      // Example: delay 1500 gives fireTime = totalTime + 1500 / 1000.0 = totalTime + 1.5.
      TimedAction timed = TimedAction.create();
      timed.action = this.action;
      // The nested block takes the runtime of the block that ran this action, because
      // TimedAction.update calls runtime.createScope when it fires.
      this.action.runtime = block.runtime;
      // The caller's parameter variables are captured now so that the delayed block sees them when
      // it runs later.
      timed.context = block.scope.parameterVars;
      // delay以毫秒为单位
      timed.fireTime = FrameTimer.totalTime + ((double)this.delay / 1000.0D);
      ((QuestNode)block.runtime).timedEffects.add(timed);
      block.log(this, StringUtils.concatNonEmpty(ValueConverter.intToString(this.delay), "s"));
   }

   public final ClientDelayAction initClientDelay() {
      this.self();
      return this;
   }
}
