package com.teltatra.auth.thirdparty;

import com.teltatra.app.collections.RandomRewardArray;
import com.teltatra.rl.records.RandomReward;

public class ActionSource {
    
    public static RandomRewardArray queue;
    
    public static void setQueue(RandomRewardArray array) {
        ActionSource.queue = array;
    }
    
    public static void reset() { }
    
    // Takes the first queued reward and requests more once fewer than three remain.
    public static RandomReward takeNext() {
        // Requires at least one queued reward. Taking from index 0 keeps first-in, first-out
        // order.
        RandomReward reward = queue.get(0);
        queue.removeAt(0);
        CommandQueue.claimRandomReward(reward);
        // For example, 3 rewards before the call leave 2, which triggers a refill request.
        if (queue.getSize() < 3) CommandQueue.loadRandomRewards();
        return reward;
    }
}
