/*
 * Wraps an array of counted actions, one per condition set, each starting with amount 0.
 */
package com.teltatra.app.quests;

public class ActionList {
    public static ActionList of(int[] counts, ConditionSet[] conditions) {
        return new ActionList().populate(counts, conditions);
    }
    
    public final ActionList populate(int[] counts, ConditionSet[] conditions) {
        actions = new Action[conditions.length];
        
        for (int i = 0; i < conditions.length; ++i) {
            // Each condition is looked up again by its id, so counts must be at least as long as
            // conditions.
            actions[i] = Action.ofCounted(0, counts[i], conditions[i].id);
        }
        
        return this;
    }
    
    public Action[] actions;
}
