/*
 * Plain holder of a condition set's id and name, matched by id in QuestManager lookups.
 */
package com.teltatra.app.quests;

public class ConditionSet {
    public static ConditionSet create() {
        return new ConditionSet().self();
    }
    
    public final ConditionSet self() {
        return this;
    }
    
    public int id;
    public String name;
}
