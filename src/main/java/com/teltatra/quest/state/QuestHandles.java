/*
 * Script scope for a quest node that maps variable keys to one of five property maps. configure
 * shares the given globals, query and state maps, but gives each scope its own new local and
 * parameter maps. QuestNode sets owner before running actions.
 */
package com.teltatra.quest.state;

import com.teltatra.script.factory.ScriptScope;
import com.teltatra.typedvalue.TypedPropertyMap;

public class QuestHandles extends ScriptScope {
    public QuestHandles() {
    }
    
    public static QuestHandles create(TypedPropertyMap globals_, TypedPropertyMap query, TypedPropertyMap state) {
        return new QuestHandles().configure(globals_, query, state);
    }
    
    public final QuestHandles configure(TypedPropertyMap globals_, TypedPropertyMap query, TypedPropertyMap state) {
        reset();
        
        globalVars = globals_;
        
        // Created per scope, so locals from one scope never reach another.
        localVars = TypedPropertyMap.createTyped();
        parameterVars = TypedPropertyMap.createTyped();
        
        queryHandle = query;
        stateHandle = state;
        
        return this;
    }
    
    // Keys starting with "G.", "P.", "Q." or "S." select a scope; all others are local
    @Override
    public TypedPropertyMap scopeFor(String key) {
        // Keys need at least two characters; a key with an unknown prefix, such as "X.a", falls
        // through to the local map.
        if (key.charAt(1) == '.') {
            if (key.charAt(0) == 'G') {
                if (globalVars == null) {
                }
                return globalVars;
            } else if (key.charAt(0) == 'P') {
                return parameterVars;
            } else if (key.charAt(0) == 'Q') {
                return queryHandle;
            } else if (key.charAt(0) == 'S') {
                return stateHandle;
            }
        }
        
        return localVars;
    }
    
    public TypedPropertyMap queryHandle;
    public TypedPropertyMap stateHandle;
    
    public QuestNode owner;
}
