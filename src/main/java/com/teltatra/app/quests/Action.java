/*
 * Entry pairing an amount, an optional count and a condition set; the factories resolve the
 * condition id through QuestManager and chain setup calls that return the same object.
 */
package com.teltatra.app.quests;

public class Action {
    public static Action of(int amt, int condId) {
        return new Action().setup(amt, condId);
    }
    
    public static Action ofCounted(int amt, int cnt, int condId) {
        return new Action().setupCounted(amt, cnt, condId);
    }
    
    public final Action setup(int amt, int condId) {
        amount = amt;
        // Null when no registered condition set has this id, so QuestManager.initialize must have
        // run first.
        condition = QuestManager.findConditionSet(condId);
        
        return this;
    }
    
    public final Action setupCounted(int amt, int cnt, int condId) {
        setup(amt, condId);
        
        count = cnt;
        
        return this;
    }
    
    public int amount;
    public int count;
    public ConditionSet condition;
}
