/*
 * Condition parser that first tries QuestStateCondition on each element and falls back to the base
 * ConditionParser when that returns null. QuestState elements therefore get quest-aware
 * conditions, while all other names keep the base behavior.
 */
package com.teltatra.a.k.a.conditions;

import com.teltatra.script.condition.ScriptCondition;
import com.teltatra.script.condition.ConditionParser;
import com.teltatra.simplexml.SimpleXmlParser;

public class QuestConditionFactory extends ConditionParser {
    public static QuestConditionFactory create() {
        return new QuestConditionFactory().setUp();
    }

    @Override
    public ScriptCondition parseCondition( SimpleXmlParser parser ) {
        ScriptCondition condition;
        
        condition = null;
        if ( 0 == 0 )
            condition = QuestStateCondition.parse( parser );
        if ( condition == null )
            condition = super.parseCondition( parser );
        return condition;
    }

    public final QuestConditionFactory setUp() {
        self();
        return this;
    }
}
