/*
 * Parses a FireTrigger element's msg and type attributes. When executed, it writes the message as
 * a string value under the trigger type through the quest node's registry, with persist false, and
 * then logs both values.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.simplexml.SimpleXmlParser;

public class FireTriggerAction extends Action {
   public String message;
   public String triggerType;

   /**
    * Returns null for any element not named FireTrigger; absent attributes are stored as whatever
    * getAttribute returns for them.
    */
   public static FireTriggerAction fromReader(SaveHeader header, SimpleXmlParser parser, CommandFactory factory) {
      FireTriggerAction result = null;
      if(StringUtils.stringEquals(parser.getName(), "FireTrigger")) {
         result = create();
         result.message = parser.getAttribute("msg");
         result.triggerType = parser.getAttribute("type");
      }

      return result;
   }

   public static FireTriggerAction create() {
      return (new FireTriggerAction()).initFireTrigger();
   }

   @Override
   public void execute(ActionBlock block) {
      ((QuestNode)block.runtime).registry.setStringValue(this.triggerType, this.message, false);
      // Built by nested concatenation as "triggerType:<type> Message:<msg>".
      String logText = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("triggerType:", this.triggerType), " Message:"), this.message);
      block.log(this, logText);
   }

   public final FireTriggerAction initFireTrigger() {
      this.self();
      return this;
   }
}
