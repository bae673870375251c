/*
 * Marker interface with no methods, stored by QuestManager.initialize.
 */
package com.teltatra.app.quests;

public interface QuestListener {
}
