/*
 * Script action that registers a trigger listener on the running quest. parse() accepts only a
 * SetTriggerListener element, reading type and conditionset, and returns null otherwise so
 * ActionFactory can go on to its next parser. execute() passes both values to the quest node's
 * addTrigger and then logs them.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SetTriggerAction extends Action {
    public String conditionSet;
    public String triggerType;

    public static SetTriggerAction parse( SaveHeader header, SimpleXmlParser parser, CommandFactory factory ) {
        SetTriggerAction action;
        
        if ( StringUtils.stringEquals( parser.getName(), "SetTriggerListener" ) ) {
            action = SetTriggerAction.create();
            action.triggerType = parser.getAttribute( "type" );
            action.conditionSet = parser.getAttribute( "conditionset" );
        } else
            action = null;
        return action;
    }

    public static SetTriggerAction create() {
        return new SetTriggerAction().setUp();
    }

    /**
     * runtime.runtime is cast to QuestNode, so the block must belong to a quest. The log line uses
     * the same variableName: and conditionSet: labels as SetStatAction, with the trigger type in
     * the first slot.
     */
    @Override
    public void execute( ActionBlock runtime ) {
        ( ( QuestNode ) ( ( Object ) runtime.runtime ) ).addTrigger( triggerType, conditionSet );
        String str = "variableName:";
        str = StringUtils.concatNonEmpty( str, triggerType );
        str = StringUtils.concatNonEmpty( str, " conditionSet:" );
        str = StringUtils.concatNonEmpty( str, conditionSet );
        runtime.log( this, str );
    }

    public final SetTriggerAction setUp() {
        self();
        return this;
    }
}
