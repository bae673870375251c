/*
 * Turns a parsed script element into an Action by offering it to each action type's parser in a
 * fixed order and keeping the first non-null result, with the base CommandFactory as the last
 * resort. Instances come from create(), which runs init() through setUp() before the factory is
 * used.
 */
package com.teltatra.a.k.a.actions;

import com.teltatra.script.action.Action;
import com.teltatra.script.action.CommandFactory;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.simplexml.SimpleXmlParser;

public class ActionFactory extends CommandFactory {
    public static ActionFactory create() {
        return new ActionFactory().setUp();
    }

    /**
     * Each later parser runs only while command is still null, so the order of this chain decides
     * which action claims a tag that more than one parser would accept. The same header, parser
     * and this factory are passed to each parser.
     */
    @Override
    public Action parseCommand( SaveHeader header, SimpleXmlParser parser ) {
        Action command;
        
        command = null;
        if ( 0 == 0 )
            command = RemoveStatListenerAction.fromReader( header, parser, this );
        if ( command == null )
            command = SetStatAction.parse( header, parser, this );
        if ( command == null )
            command = SetQuestStateAction.fromReader( header, parser, this );
        if ( command == null )
            command = SetQuestStateListenerAction.parse( header, parser, this );
        if ( command == null )
            command = RemoveQuestStateListenerAction.fromReader( header, parser, this );
        if ( command == null )
            command = SetTriggerAction.parse( header, parser, this );
        if ( command == null )
            command = RemoveTriggerListenerAction.fromReader( header, parser, this );
        if ( command == null )
            command = FireTriggerAction.fromReader( header, parser, this );
        if ( command == null )
            command = RunConditionSetAction.fromReader( header, parser, this );
        if ( command == null )
            command = RunRewardSetAction.fromReader( header, parser, this );
        if ( command == null )
            command = ClientDelayAction.fromReader( header, parser, this );
        // Reached only when no action parser here returned a result; its outcome, which may be
        // null, is returned as is.
        if ( command == null )
            command = super.parseCommand( header, parser );
        return command;
    }

    public final ActionFactory setUp() {
        init();
        return this;
    }
}
