/*
 * Tracks one quest instance as an integer state machine whose timers run against
 * QuestManager.currentTime. Linking a definition puts it in state 2; start, activate and
 * startTimed set a deadline and enter states 0, 3 and 5. update, called from
 * QuestManager.advanceTime, moves a timer that has run out to the next state. takeRewards pays out
 * from state 4 or from a state 3 that is complete enough, and retry returns states 1 and 6 to 2.
 * setState calls the overridable onStateChanged hook, but linkDefinition assigns state directly
 * and skips it.
 */
package com.teltatra.app.quests;

public class Quest {
    public void linkDefinition(int defId) {
        state = 2;
        // The id must name a loaded definition, because the next line reads fields of the result.
        definition = QuestManager.findQuestDef(defId);
        
        if (definition.rewardAmounts != null && definition.rewardConditions != null) {
            rewards = ActionList.of(definition.rewardAmounts, definition.rewardConditions);
        }
    }
    
    public final int setState(int newState) {
        state = newState;
        onStateChanged();
        
        return newState;
    }
    
    public final Quest withDefinition(int defId) {
        linkDefinition(defId);
        
        return this;
    }
    
    public void startTimed(int defId) {
        QuestDef d = QuestManager.findQuestDef(defId);
        // Reads the definition by id rather than the linked one, so this does not depend on
        // linkDefinition having run.
        deadline = QuestManager.currentTime + d.startDelay;
        timeLeft = d.startDelay;
        
        setState(5);
    }
    
    public void update() {
        double currentTime = QuestManager.currentTime;
        
        if (getState() == 3) {
            timeLeft = deadline - currentTime;
            if (timeLeft <= 0.0) {
                setState(4);
            }
        } else if (getState() == 0) {
            timeLeft = deadline - currentTime;
            if (timeLeft <= 0.0) {
                setState(1);
            }
        } else if (getState() == 5) {
            timeLeft = deadline - currentTime;
            if (timeLeft <= 0.0) {
                setState(6);
            }
        }
    }
    
    public final int getState() {
        return state;
    }
    
    public final boolean isFinishable() {
        if (getState() != 3) return false;
        
        // Example: a duration of 100 with 25 left gives 0.75, which passes a minCompletion of 0.5.
        double pctComplete = (definition.duration - timeLeft) / definition.duration;
        
        return pctComplete >= definition.minCompletion;
    }
    
    public void onStateChanged() {
    }
    
    public void start() {
        deadline = QuestManager.currentTime + definition.startDelay;
        timeLeft = definition.startDelay;
        
        setState(0);
    }
    
    public boolean activate() {
        if (getState() != 2) return false;
        
        deadline = QuestManager.currentTime + definition.duration;
        timeLeft = definition.duration;
        
        setState(3);
        
        return true;
    }
    
    public Action[] takeRewards() {
        // State 4 means the full duration ran out, so the step amounts are returned unscaled.
        if (getState() == 4) {
            setState(2);
            
            return definition.buildSteps();
        } else if (isFinishable()) {
            setState(2);
            
            // Amounts are truncated toward zero: at 0.75 completion, a step of 10 pays 7.
            double pctComplete = (definition.duration - timeLeft) / (double)definition.duration;
            Action[] result = definition.buildSteps();
            for (int i = 0; i < result.length; ++i) {
                result[i].amount = (int)(pctComplete * (double)result[i].amount);
            }
            timeLeft = 0.0;
            
            return result;
        }
        
        // Null means no reward was available, so callers must check for it.
        return null;
    }
    
    public boolean retry() {
        if (getState() == 1 || getState() == 6) {
            setState(2);
            
            return true;
        }
        
        return false;
    }
    
    public double deadline;
    public double timeLeft;
    
    public QuestDef definition;
    public ActionList rewards;
    
    // Timers running in states 0, 3 and 5 move on to 1, 4 and 6 when they run out
    public int state;
}
