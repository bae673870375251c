/*
 * create returns a new registry through initialize, which only returns that registry; prepare has
 * an empty body, and instance is a static slot.
 */
package com.teltatra.quest.state;

public class QuestNodeRegistry {
    public static void prepare() {
    }
    
    public static QuestNodeRegistry create() {
        return new QuestNodeRegistry().initialize();
    }
    
    
    public final QuestNodeRegistry initialize() {
        return this;
    }
    
    public static QuestNodeRegistry instance;
}
