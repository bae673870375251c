/*
 * Script action that registers a stat listener on the running quest. parse() builds it from a
 * SetStatListener element, taking var and conditionset, and returns null for any other element
 * name so ActionFactory can try its next parser. execute() hands both values to the quest node's
 * addCondition and then logs them.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.script.action.Action;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SetStatAction extends Action {
    public String conditionSet;
    public String variableName;

    public static SetStatAction parse( SaveHeader header, SimpleXmlParser parser, CommandFactory factory ) {
        SetStatAction action;
        
        if ( StringUtils.stringEquals( parser.getName(), "SetStatListener" ) ) {
            action = SetStatAction.create();
            action.variableName = parser.getAttribute( "var" );
            action.conditionSet = parser.getAttribute( "conditionset" );
        } else
            action = null;
        return action;
    }

    public static SetStatAction create() {
        return new SetStatAction().setUp();
    }

    /**
     * The block's runtime is cast to QuestNode, so this action must run inside a quest's action
     * block. For var hp and conditionset onLow the log text reads variableName:hp
     * conditionSet:onLow.
     */
    @Override
    public void execute( ActionBlock runtime ) {
        ( ( QuestNode ) ( ( Object ) runtime.runtime ) ).addCondition( variableName, conditionSet );
        String str = "variableName:";
        str = StringUtils.concatNonEmpty( str, variableName );
        str = StringUtils.concatNonEmpty( str, " conditionSet:" );
        str = StringUtils.concatNonEmpty( str, conditionSet );
        runtime.log( this, str );
    }

    public final SetStatAction setUp() {
        self();
        return this;
    }
}
