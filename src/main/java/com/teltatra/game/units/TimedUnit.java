/*
 * A unit that ignores drags and resets and, when tapped, runs a two-phase delay before completing
 * its action. triggerEvent starts a 3.0 view timer and sets mState to 1. update waits until the
 * view stops recharging, draws an effect and sets mState to 2 with a deadline 2.0 past the shared
 * KahanSum total. Once the total passes that deadline, update returns mState to 0 and calls
 * finishTrigger.
 */
package com.teltatra.game.units;

import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.math.KahanSum;
import com.teltatra.math.Point;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.net.reply.FlagSet;
import com.teltatra.game.scene.SceneRenderer;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.quest.QuestGlobals;

public class TimedUnit extends MovingUnit
{
  /**
   * 0 idle, 1 view timer running, 2 waiting for nextTick.
   */
  public int mState;
  public double nextTick;

  public TimedUnit()
  {
    this.mState = 0;
  }

  public static TimedUnit createTimed(BuildingEntityRecord newEntity)
  {
    TimedUnit timedUnit = new TimedUnit();
    timedUnit.initTimed(newEntity);
    return timedUnit;
  }

  @Override
  public void onEvent(Point newCell, boolean doubleTap)
  {
  }

  @Override
  public void update(float deltaTime)
  {
    super.update(deltaTime);
    if (this.mState == 1)
    {
      if (this.controller.isRecharging())
        return;
      this.mState = 2;
      SceneRenderer.drawSprite(1, getX(), getDrawY());
      this.nextTick = (KahanSum.shared.getTotal() + 2.0D);
      return;
    }
    if ((this.mState == 2) && (KahanSum.shared.getTotal() > this.nextTick))
    {
      this.mState = 0;
      finishTrigger();
    }
  }

  @Override
  public void draw()
  {
    super.draw();
  }

  public final TimedUnit initTimed(BuildingEntityRecord newEntity)
  {
    super.init(newEntity);
    return this;
  }

  @Override
  public boolean triggerEvent()
  {
    boolean triggered = false;
    // Units 55, 56 and 57 only start while their flag is not yet set.
    boolean available;
    if (getUnitData().id == 57)
      available = !FlagSet.hasFlag(1);
    else if (getUnitData().id == 55)
      available = !FlagSet.hasFlag(2);
    else
      available = (getUnitData().id != 56) || (!FlagSet.hasFlag(3));
    // Taps while a delay is running are ignored and return false.
    if ((available) && (this.mState == 0))
    {
      this.controller.startTimer(3.0D);
      this.mState = 1;
      TutorialHighlightManager.removeForEvent(this);
      triggered = true;
    }
    return triggered;
  }

  @Override
  public void reset()
  {
  }

  public final boolean finishTrigger()
  {
    // The result of finishAction is not checked, so the values below are recorded either way.
    finishAction();
    if (getUnitData().isTypeThree())
    {
      // A unit of kind 3 is replaced: its record is retyped to the next type, a new entity is
      // created from it, and this one is removed at the end.
      this.order.buildingId = getUnitData().getNextType();
      WorldManager.createEntity(this.order);
    }
    QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[3], getUnitData().id, false);
    QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[4], getUnitData().getKind(), false);
    QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[5], getUnitData().getSize(), false);
    QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[6], getUnitData().getSubKind(), false);
    if (getUnitData().isTypeThree())
      WorldManager.removeEntity(this);
    return true;
  }
}
