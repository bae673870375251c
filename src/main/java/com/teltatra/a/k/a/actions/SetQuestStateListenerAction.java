/*
 * parse builds the action from a SetQuestStateListener element, reading the id attribute into
 * questId and the conditionset attribute into conditionSet. When the action block runs, execute
 * derives a trigger name from questId and adds it, with conditionSet, to the block's quest node.
 * It then logs both names through the runtime.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Registers conditionSet on the quest node under a trigger named after questId.
 */
public class SetQuestStateListenerAction extends Action {
    public int questId;
    public String conditionSet;

    public static SetQuestStateListenerAction parse( SaveHeader header, SimpleXmlParser parser, CommandFactory factory ) {
        SetQuestStateListenerAction action;
        
        // Any other element gives null, so ActionFactory moves on to the next parser.
        if ( StringUtils.stringEquals( parser.getName(), "SetQuestStateListener" ) ) {
            action = SetQuestStateListenerAction.create();
            action.questId = ValueConverter.parseInt( parser.getAttribute( "id" ) );
            // Stored as read, and passed unchanged both to addTrigger and to the log line.
            action.conditionSet = parser.getAttribute( "conditionset" );
        } else
            action = null;
        return action;
    }

    public static SetQuestStateListenerAction create() {
        return new SetQuestStateListenerAction().setUp();
    }

    @Override
    public void execute( ActionBlock runtime ) {
        // The action block's runtime must be a QuestNode, or this cast throws ClassCastException.
        QuestNode node = ( QuestNode ) ( ( Object ) runtime.runtime );
        // The trigger name is the quest id plus a fixed suffix, e.g. quest 42 gives
        // "42.questStateChange".
        String trigger = StringUtils.concatNonEmpty( IntegerUtils.integerToString( questId ), ".questStateChange" );
        node.addTrigger( trigger, conditionSet );
        // The log line has the form "trigger:<name> conditionSet:<set>", e.g. questId 42 with
        // conditionSet "a" gives "trigger:42.questStateChange conditionSet:a".
        String str = "trigger:";
        str = StringUtils.concatNonEmpty( str, trigger );
        str = StringUtils.concatNonEmpty( str, " conditionSet:" );
        str = StringUtils.concatNonEmpty( str, conditionSet );
        runtime.log( this, str );
    }

    /**
     * Runs the inherited self() and returns this, so create can chain it onto the constructor.
     */
    public final SetQuestStateListenerAction setUp() {
        self();
        return this;
    }
}
