/*
 * Grants rewards that can be claimed once per id. The amounts are read from CatalogData.extras,
 * and whether an id was already claimed is decided by searching CatalogData.quests for a matching
 * mspId.
 */
package com.teltatra.rl.records;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.net.reply.ChestRewards;
import com.teltatra.net.reply.RewardItem;

public class OneTimeRewardHelper {

	public static void claim(int eventId) {
		// Outside a ReplayScene, or for an id already present in quests, the call does nothing.
		if (GameMain.current().peekState() instanceof ReplayScene) {
			if (isClaimed(eventId) == false) {
				// New award.
				RewardEntity rewards = RewardEntity.createDefault();
				rewards.mspId = eventId;
				// The entity is queued before the currencies are added; the amounts below come
				// from the extras entry for the same id.
				CommandQueue.createMspRewardEntity(rewards);
				
				int coins = CatalogData.extras.get(eventId).coins;
			    int fame = CatalogData.extras.get(eventId).fame;
			    int gems = CatalogData.extras.get(eventId).payoutDiamonds;
			    int mspCoins = CatalogData.extras.get(eventId).mspCoins;
			    int mspFame = CatalogData.extras.get(eventId).mspFame;
			    		
				CommandQueue.currentActor.addCoins(coins, gems, false);
		        CommandQueue.currentActor.addFame(fame, false);
		        CommandQueue.currentActor.addMspCurrency(mspCoins, mspFame, true);
			}
		}
	}
	
	/** If true, the rewards with this id were already claimed. */
	public static boolean isClaimed(int airwaveId) {
		// A null quest list counts as not claimed, the same as an id that no quest carries.
		if (CatalogData.quests != null) {
			for (int i = 0; i < CatalogData.quests.size(); i++) {
				if (CatalogData.quests.get(i).mspId == airwaveId)
					return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/** Registers the still unclaimed one-time rewards under "OneTimeRewards". */
	public static void refreshOneTimeRewards()
    {
    	ChestRewards rewards = ChestRewards.create();
        // Entries 1 and 0 of extras are checked separately. A claimed entry leaves its reward
        // array unset and its flag false.
        rewards.hasBonus = !isClaimed(1);
        if (rewards.hasBonus) {
            rewards.rewards = RewardItem.buildAllRewards(CatalogData.extras.get(1).coins, 0, CatalogData.extras.get(1).fame,
                CatalogData.extras.get(1).mspCoins, CatalogData.extras.get(1).mspFame).toArray();
        }
        rewards.hasExtra = !isClaimed(0);
        if (rewards.hasExtra) {
            rewards.extraRewards = RewardItem.buildAllRewards(CatalogData.extras.get(0).coins, 0, CatalogData.extras.get(0).fame,
            		CatalogData.extras.get(0).mspCoins, CatalogData.extras.get(0).mspFame).toArray();
        }
        UserDataRegistry.addItem("OneTimeRewards", rewards);
    }
	
}
