/*
 * Drives a person that works at an army unit: it walks to the unit's grid tile, hands the unit
 * over through the command queue, and wanders while no unit is free. Linking comes from the stored
 * inMovieSetId when the behavior is built, or from WorldManager.findReady() once the mover is
 * idle. The linked unit's state decides what happens: state 3 hides the person and turns off hit
 * tests, state 2 commits the unit, and state 4 unlinks and marks a payout ready. triggerEvent then
 * pays that payout out once and clears the flag.
 */
package com.teltatra.a.f.b.d.b.behavior.composite;

import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.rl.records.PersonEntity;
import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.b.d.c.unit.bone.UnitMover;
import com.teltatra.math.Point;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.Casts;

public class LinkedBehavior extends WrappedBehavior {
	/**
	 * The unit this person is walking to or working at; null while wandering.
	 */
	public ArmyUnit linked = null;
	/**
	 * Starts at 0, so the first idle frame with nothing to link picks a random tile at once.
	 */
	public float retryTimer = 0;

	public static LinkedBehavior createLinked(PersonEntityRecord person, boolean firstTime) 
	{
		return new LinkedBehavior().init(person, firstTime);
	}

	@Override
	public boolean collides(Rect bounds) 
	{
		// Hidden while the linked unit is in state 3, so it cannot be hit.
		if(linked != null && linked.getState() == 3) return false;
		return behavior.canEnter(bounds);
	}

	public final LinkedBehavior init(PersonEntityRecord person, boolean firstTime) {

		initBase();

		this.person = person;

		// -1 means no stored link: a first-time spawn starts at (0, 0), anyone else at a random
		// free tile.
		if(this.person.inMovieSetId == -1) {
			if(firstTime) {
				target = Point.of(0, 0);
			}
			else {
				target = GameWorld.randomFreeTile();
			}
		}
		else {
			linked = Casts.cast(ArmyUnit.class, WorldManager.findById(this.person.inMovieSetId));
			if(linked != null) {
				target = Point.of(linked.order.gridPosX, linked.order.gridPosY);
			}
			else {
				target = GameWorld.randomFreeTile();
				// A stored id whose unit is gone is cleared and saved, but only when it is
				// positive. Other values, such as 0, stay as they are.
				if(this.person.inMovieSetId > 0) {
					this.person.inMovieSetId = -1;
					CommandQueue.updatePerson(this.person);
				}
			}
		}

		behavior = UnitMover.create(this, CatalogData.bundles.get(person.personId), target);
		if(firstTime) {
			// A first spawn starts the mover in state 0 rather than in the state create() leaves
			// it in.
			behavior.setState(0);

		}

		return this;
	}

	@Override
	public void update(float dt) 
	{
		super.update(dt);
		// Waits while the mover is still entering and while the unit is in state 3; super.update
		// has already moved the sprite this frame.
		if(!behavior.isEntering() && (linked == null || linked.getState() != 3)) {
			if(linked != null && linked.getState() == 4) {
				linked = null;
				// The work is finished, so the payout is flagged and both the link and the finish
				// time are cleared. ending then takes this flag.
				person.vipPayoutReady = true;
				person.inMovieSetId = -1;
				person.finishTime = 0;
			}
			ending = person.vipPayoutReady;
			if(behavior.isIdle()) {
				if(linked != null && linked.getState() == 2) {
					// order.count is looked up as a unit id; if none is found, the link is dropped
					// and the next idle frame searches again.
					if(WorldManager.findById(linked.order.count) == null) {
						linked.isMerging = false;
						linked = null;
					}
					else {
						CommandQueue.applyAction(linked);
						linked.isMerging = false;
						person.inMovieSetId = linked.order.count;
						// The deadline is truncated to whole units for the saved record.
						person.finishTime = (int)linked.deadline;

						CommandQueue.updatePerson(person);
					}
				}
				else {
					ArmyUnit current = WorldManager.findReady();
					// A pending payout blocks a new link until triggerEvent collects it.
					if(current != null && !person.vipPayoutReady) {
						linked = current;
						// Setting isMerging marks the unit as taken.
						linked.isMerging = true;
						target = Point.of(current.order.gridPosX, current.order.gridPosY);
						behavior.moveTo(target);
					}
					else {
						// Retries every 5 seconds: with dt = 0.016, about 313 idle frames pass
						// between random moves.
						retryTimer -= dt;
						if(retryTimer < 0) {
							retryTimer = 5;
							target = GameWorld.randomFreeTile();
							behavior.moveTo(target);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean containsPoint(Vec2 touch) 
	{
		if(linked != null && linked.getState() == 3) {
			return false;
		}
		return behavior.isVisible(touch);
	}

	public final void refreshTarget(MovingUnit unit) {
		// Only the linked unit's moves re-aim the walk; other units are ignored.
		if(unit == linked) {
			target = Point.of(unit.order.gridPosX, unit.order.gridPosY);
			behavior.moveTo(target);
		}
	}

	@Override
	public void draw() 
	{
		if(linked == null || linked.getState() != 3) {
			super.draw();
		}
	}

	@Override
	public boolean triggerEvent() {
		boolean bulletDodged = false;
		// Returns true only when a payout was waiting. The flag is cleared and saved first, so one
		// payout can't be paid twice.
		if(person.vipPayoutReady) {
			bulletDodged = true;
			person.vipPayoutReady = false;
			CommandQueue.updatePerson(person);
			PersonEntity entity = CatalogData.bundles.get(person.personId);
			ShotManager.spawn(entity.payoutCoins, entity.payoutDiamonds, entity.payoutFame, 0, 0, behavior.getPosition().x, behavior.getPosition().y);
			// Analytics are recorded only for positive amounts, so a payout with 0 coins and 5
			// fame records fame alone.
			if(entity.payoutCoins > 0) QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[13], entity.payoutCoins, false);
			if(entity.payoutFame > 0) QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[14], entity.payoutFame, false);
			AmbientSoundController.getInstance().playSound(-2144110917);
		}
		return bulletDodged;
	}
}
