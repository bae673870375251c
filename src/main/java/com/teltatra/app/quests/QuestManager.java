/*
 * Static registry of condition sets, quest definitions and active quests that also holds the
 * shared clock. initialize must run before any lookup, because the find methods scan the lists it
 * stores. advanceTime then updates every active quest against the new time.
 */
package com.teltatra.app.quests;

import com.teltatra.collections.ConditionSetList;
import com.teltatra.collections.QuestDefList;
import com.teltatra.collections.QuestList;

public class QuestManager {
    public static void reset() {
    }
    
    public static void initialize(QuestListener l, ConditionSetList c, QuestDefList d) {
        listener = l;
        conditionSets = c;
        questDefs = d;
        
        // A new list, so quests added before a repeat initialize are dropped.
        activeQuests = QuestList.create();
        
        for (int i = 0; i < d.size(); ++i) {
            d.get(i).linkTriggers();
        }
    }
    
    public static void addQuest(Quest q) {
        activeQuests.add(q);
    }
    
    public static void removeQuest(Quest q) {
        activeQuests.remove(q);
    }
    
    public static QuestDef findQuestDef(int id) {
        // Linear scan that returns the first definition with this id, or null when none matches.
        for (int i = 0; i < questDefs.size(); ++i) {
            if (id == questDefs.get(i).id) {
                return questDefs.get(i);
            }
        }
        
        return null;
    }
    
    public static ConditionSet findConditionSet(int id) {
        for (int i = 0; i < conditionSets.size(); ++i) {
            if (id == conditionSets.get(i).id) {
                return conditionSets.get(i);
            }
        }
        
        return null;
    }
    
    public static void advanceTime(double newTime) {
        // Set before the loop because Quest.update reads currentTime.
        currentTime = newTime;
        
        for (int i = 0; i < activeQuests.size(); ++i) {
            activeQuests.get(i).update();
        }
    }
    
    public static QuestListener listener;
    public static QuestDefList questDefs;
    public static ConditionSetList conditionSets;
    
    public static QuestList activeQuests;
    
    public static double currentTime;
}
