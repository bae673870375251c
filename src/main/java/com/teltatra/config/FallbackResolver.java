package com.teltatra.config;

import com.teltatra.app.quest.condition.BuildingCountCondition;
import com.teltatra.script.condition.ScriptCondition;
import com.teltatra.a.k.a.conditions.QuestConditionFactory;
import com.teltatra.simplexml.SimpleXmlParser;

// Tries building-count conditions first, then falls back to the base factory.
public class FallbackResolver
    extends QuestConditionFactory
{
    /**
     * Constructs the resolver and runs self() through initialize, so the caller gets a ready
     * instance.
     */
    public static FallbackResolver create3() {
        FallbackResolver r = new FallbackResolver();
        return r.initialize();
    }

    @Override
    public ScriptCondition parseCondition(SimpleXmlParser p) {
        // c starts null, so the building-count parser always runs first. The base factory is asked
        // only when that parser returns null.
        ScriptCondition c = null;
        if (c == null) {
            c = BuildingCountCondition.parse(p);
        }
        if (c == null) {
            c = super.parseCondition(p);
        }
        return c;
    }

    /**
     * Final and returns this, so no subclass can skip self() and construction can chain in one
     * expression.
     */
    public final FallbackResolver initialize() {
        this.self();
        return this;
    }
}
