/*
 * Script condition that holds when a quest sits in a given state. parse() builds it from a
 * QuestState element, reading the numeric quest id and mapping the state word to a number.
 * evaluate() then looks the quest up through the scope's owner registry and compares its index
 * with that number.
 */
package com.teltatra.a.k.a.conditions;

import com.teltatra.script.factory.ScriptScope;
import com.teltatra.script.condition.ScriptCondition;
import com.teltatra.quest.state.QuestHandles;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class QuestStateCondition extends ScriptCondition {
    public int questId;
    public int state;

    public static QuestStateCondition parse( SimpleXmlParser parser ) {
        QuestStateCondition condition;
        
        if ( StringUtils.stringEquals( parser.getName(), "QuestState" ) ) {
            condition = QuestStateCondition.create();
            condition.questId = ValueConverter.parseInt( parser.getAttribute( "id" ) );
            String str = parser.getAttribute( "state" );
            // waiting maps to 1, visible to 2, complete to 3 and failed to 4. Any other word, or a
            // missing attribute, leaves state as create() set it.
            if ( StringUtils.stringEquals( str, "waiting" ) )
                condition.state = 1;
            else
                if ( StringUtils.stringEquals( str, "complete" ) )
                    condition.state = 3;
                else
                    if ( StringUtils.stringEquals( str, "failed" ) )
                        condition.state = 4;
                    else
                        if ( StringUtils.stringEquals( str, "visible" ) )
                            condition.state = 2;
        } else
            condition = null;
        return condition;
    }

    public static QuestStateCondition create() {
        return new QuestStateCondition().setUp();
    }

    @Override
    public boolean evaluate( ScriptScope handles ) {
        // The scope must be a QuestHandles, since it is cast before the registry lookup.
        return ( ( QuestHandles ) ( ( Object ) handles ) ).owner.registry.findQuestById( questId ).index == state;
    }

    public final QuestStateCondition setUp() {
        self();
        return this;
    }
}
