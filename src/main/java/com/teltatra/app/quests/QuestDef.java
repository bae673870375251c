/*
 * Static description of a quest: its timing values, its completion threshold, and parallel arrays
 * of step and reward amounts with their condition sets.
 */
package com.teltatra.app.quests;

public class QuestDef {
    public final QuestDef withFullCompletion() {
        // With 1.0, Quest.isFinishable needs the whole duration to have elapsed.
        minCompletion = 1.0f;
        
        return this;
    }
    
    public final Action[] buildSteps() {
        // Builds new Action objects on each call, so Quest.takeRewards can scale the amounts
        // without changing the definition; stepAmounts must be at least as long as stepConditions.
        Action[] result = new Action[stepConditions.length];
        
        for (int i = 0; i < stepConditions.length; ++i) {
            result[i] = Action.of(stepAmounts[i], stepConditions[i].id);
        }
        
        return result;
    }
    
    public final void linkTriggers() {
        if (triggerIds != null) {
            for (int i = 0; i < triggerIds.length; ++i) {
                QuestManager.findQuestDef(triggerIds[i]);
            }
        }
        
        if (stepAmounts != null && stepConditions != null) {
        }
        
        if (rewardAmounts != null && rewardConditions != null) {
        }
    }
    
    public int id;
    public int[] triggerIds;
    public float duration;
    public float startDelay;
    public float minCompletion;
    
    public ConditionSet[] stepConditions;
    public int[] stepAmounts;
    
    public ConditionSet[] rewardConditions;
    public int[] rewardAmounts;
}
