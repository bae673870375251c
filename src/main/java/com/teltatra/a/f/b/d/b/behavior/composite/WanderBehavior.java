/*
 * Drives a person that wanders between random free tiles until their finish time passes, then pays
 * out, deletes the record and walks back to (0, 0). Each frame, update turns the time and
 * game-over flags into ending for the mover. When the mover is idle, it either picks a new tile
 * every 5 seconds or, once person is null, marks the behavior done. triggerEvent is where the
 * payout happens: a one-time random reward after game over, or the person's catalog payout before
 * it.
 */
package com.teltatra.a.f.b.d.b.behavior.composite;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.rl.records.PersonEntity;
import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.rl.records.RandomReward;
import com.teltatra.auth.thirdparty.ActionSource;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.b.d.c.unit.bone.UnitMover;
import com.teltatra.math.Point;

public class WanderBehavior extends WrappedBehavior {

	/**
	 * Starts at 5, so the first random move comes 5 seconds after the mover first goes idle.
	 */
	public float retryTimer = 5;
	/**
	 * Cleared by the game-over reward, so that reward can be given once only.
	 */
	public boolean firstRun = true;

	public static WanderBehavior createWandering(PersonEntityRecord person, boolean firstTime) 
	{
		return new WanderBehavior().init(person, firstTime);
	}

	public final WanderBehavior init(PersonEntityRecord person, boolean firstTime) {

		initBase();

		this.person = person;

		if(firstTime) {
			target = Point.of(0, 0);
		}
		else {
			target = GameWorld.randomFreeTile();
		}

		behavior = UnitMover.create(this, CatalogData.bundles.get(person.personId), target);

		return this;
	}

	@Override
	public void update(float dt) 
	{
		super.update(dt);
		if(person != null) {
			// ending is true after the finish time while play goes on, or after game over until
			// the one-time reward is taken.
			ending = (CommandQueue.getTime() > person.finishTime && !GameMain.gameOver) || (firstRun && GameMain.gameOver);
		}
		else {
			ending = false;
		}
		if(behavior.isIdle()) {
			if(person != null) {
				retryTimer -= dt;
				if(retryTimer < 0) {
					retryTimer = 5;
					target = GameWorld.randomFreeTile();
					behavior.moveTo(target);
				}
			}
			else {
				// person is null only after triggerEvent paid out and sent the mover to (0, 0).
				// Going idle there ends the behavior.
				setDone(true);
			}
		}
	}

	@Override
	public boolean triggerEvent() {
		if(GameMain.gameOver) {
			if(firstRun) {
				// After game over only the first tap pays, and the reward comes from ActionSource
				// rather than the catalog.
				RandomReward reward = ActionSource.takeNext();
				ShotManager.spawn(reward.coins, reward.diamonds, reward.fame, reward.mspCoins, reward.mspFame, behavior.getPosition().x, behavior.getPosition().y);
				firstRun = false;
				CommandQueue.applySelected();
				QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[18], 1, true);
				// World flags are reset only when no friend slots remain.
				if(FriendManager.remainingSlots() <= 0) {
					WorldManager.resetFlags();
				}
				AmbientSoundController.getInstance().playSound(628824547);
				return true;
			}
		}
		else {
			if(person != null && CommandQueue.getTime() > person.finishTime) {
				PersonEntity entity = CatalogData.bundles.get(person.personId);
				ShotManager.spawn(entity.payoutCoins, entity.payoutDiamonds, entity.payoutFame, 0, 0, behavior.getPosition().x, behavior.getPosition().y);
				// The record is deleted and person set to null before returning. That stops a
				// second payout and lets update mark the behavior done.
				CommandQueue.deletePerson(person);
				person = null;
				if(entity.payoutCoins > 0) QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[13], entity.payoutCoins, false);
				if(entity.payoutFame > 0) QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[14], entity.payoutFame, false);
				target = Point.of(0, 0);
				behavior.moveTo(target);
				AmbientSoundController.getInstance().playSound(-2144110917);
				return true;
			}
		}
		return false;
	}
}
