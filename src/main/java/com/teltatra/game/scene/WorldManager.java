/*
 * Keeps the world's behaviors in one static list and runs them. init creates that list with an
 * idle behavior; every other method reads or changes it. Each frame, update advances every entity
 * and drops finished ones. On a countdown it may also request a new person and call balance, which
 * grows or shrinks the linked-behavior pool toward the busy units' total range. prepare sorts the
 * list by draw Y and runs the start, draw and stop passes. addEntity and removeEntity keep
 * QuestManager in step with the moving units in the list.
 */
package com.teltatra.game.scene;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.gameplay.ThemeData;
import com.teltatra.gameplay.XpTracker;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.backend.cloud.sync.jobs.area.AreaManager;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.board.BoardPlacement;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.a.f.b.d.b.behavior.composite.LinkedBehavior;
import com.teltatra.a.f.b.d.b.behavior.composite.WanderBehavior;
import com.teltatra.a.f.b.d.b.behavior.composite.WrappedBehavior;
import com.teltatra.a.f.b.d.b.behavior.idle.IdleBehavior;
import com.teltatra.a.f.b.d.b.behavior.idle.PatrolBehavior;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.notify.Notifier;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.collections.AttributeList;
import com.teltatra.collections.DescriptorList;
import com.teltatra.app.collections.PersonEntity2Array;
import com.teltatra.app.collections.MovieSetItemArray;
import com.teltatra.app.collections.BehaviorArray;
import com.teltatra.app.collections.BehaviorPartArray;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.StringTable;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class WorldManager
{

    /**
     * Countdown reduced by each update's time delta. When it drops below zero, update resets it to
     * 10 and runs the spawn and balance step; resetTimer also sets it to 10.
     */
    public static float spawnTimer;
    /**
     * Shared list of every live behavior, in draw order once prepare has sorted it. It is null
     * until init runs, and only notifyComeback checks for that.
     */
    public static BehaviorArray entities;

    public static void removeEntity(Behavior behavior)
    {
        // The behavior leaves the list whatever its type. Only a moving unit also has its quest
        // withdrawn, mirroring what addEntity registers.
        entities.remove(behavior);

        if (behavior instanceof MovingUnit)
        {
            MovingUnit unit = Casts.cast(MovingUnit.class, behavior);

            QuestManager.removeQuest(unit);
        }
    }

    public static void applyEffects(AttributeList attributeList)
    {
        // For each record, findById looks up the unit whose order.count equals the record's
        // buildingId. When that gives a non-null army, an item built from the record is added and
        // the army's level is recomputed. Records with no match are skipped, and several records
        // for one army add several items.
        for (int i = 0; i < attributeList.size(); i++)
        {
            ArmyUnit army = Casts.cast(ArmyUnit.class, findById(attributeList.get(i).buildingId));

            if (army != null)
            {
                army.addUnit(MovieSetItem.fromData(attributeList.get(i)));
                army.updateLevel();
            }

        }

    }

    public static boolean isActive(int themeId)
    {
        boolean active = false;

        // Returns true as soon as a busy moving unit has an order.buildingId equal to themeId.
        // Every other path, including an empty list, returns false.
        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                if (unit.order.buildingId == themeId
                        && unit.isBusy())
                {
                    return true;
                }
            }
        }

        return active;
    }

    public static MovingUnit findById(int id)
    {
        // Linear search comparing the id with each moving unit's order.count. It returns the first
        // match in list order, or null when none matches; behaviors that are not moving units are
        // ignored.
        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                if (unit.order.count == id)
                {
                    return unit;
                }

            }
        }

        return null;
    }

    public static void onEvent(int eventId)
    {
    }

    /**
     * A unit matching both by its building id and by order.baseBuildingId is still counted once.
     */
    public static int countMatching(int themeId)
    {
        int count = 0;

        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                // Example: units with icon ids 4 and 7 and base building ids 4 and 4, checked
                // against themeId 4, give a count of 2.
                if (unit.getUnitData().getIconId() == themeId || unit.order.baseBuildingId == themeId)
                {
                    count++;
                }
            }
        }

        return count;
    }

    public static void spawnAll(DescriptorList cetd)
    {
        // Creates and adds one moving unit per descriptor, in list order, through createEntity.
        // The returned units are not kept here.
        for (int i = 0; i < cetd.size(); i++)
        {
            createEntity(cetd.get(i));
        }
    }

    public static void addAllPieces(PersonEntity2Array puzzleList)
    {
        for (int i = 0; i < puzzleList.getSize(); i++)
        {
            // Each person record is wrapped with the flag off and added. These wrapped pieces are
            // the entities isClearFor skips when testing for collisions.
            Behavior wrapped = WrappedBehavior.create(puzzleList.get(i), false);

            addEntity(wrapped);
        }
    }

    public static boolean isClearFor(Rect rect)
    {
        // Returns false at the first entity that is not wrapped and collides with the rectangle.
        // It returns true when none does, including for an empty list.
        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof WrappedBehavior)
            {
                continue;
            }

            if (entities.get(i).collides(rect))
            {
                return false;
            }
        }

        return true;
    }

    public static BehaviorArray collectHits(Vec2 touch)
    {
        BehaviorArray hitList = BehaviorArray.create();

        // The walk runs from the end, so after prepare has sorted the list the result starts with
        // the entity drawn last, the one with the largest draw Y. Each call returns a new list,
        // which may be empty.
        for (int i = entities.getSize() - 1; i >= 0; i--)
        {
            if (entities.get(i).containsPoint(touch))
            {
                hitList.add(entities.get(i));
            }
        }

        return hitList;
    }

    public static boolean anyActive(int[] predefinedCredits)
    {
        boolean isActive = false;

        // Stops at the first theme for which isActive is true; an empty array gives false.
        for (int i = 0; i < predefinedCredits.length; i++)
        {
            if (isActive(predefinedCredits[i]))
            {
                isActive = true;
                break;
            }
        }

        return isActive;
    }

    public static void update(float timeDelta)
    {
        int nWander = 0; //Counter used only for wanderers

        // Runs once per frame before the entity loop, so currentActor must already be set.
        CommandQueue.currentActor.getUpdater().loadFromSource();

        for (int i = 0; i < entities.getSize(); i++)
        {
            entities.get(i).update(timeDelta);

            // A finished entity is removed right after its own update. Stepping i back keeps the
            // next entity, which has shifted into slot i, from being skipped. Removed entities are
            // not counted as wanderers.
            if (entities.get(i).isDone())
            {
                entities.removeAt(i);
                i--;
                continue;
            }

            if (entities.get(i) instanceof WanderBehavior)
            {
                nWander++;
            }
        }

        // The countdown runs only while the game is not over. When it fires it restarts at 10 and
        // does not carry the overshoot: with 0.5 left and a delta of 0.6 it goes to -0.1, then
        // back to 10.
        if (!GameMain.gameOver)
        {
            spawnTimer -= timeDelta;

            if (spawnTimer < 0.0f)
            {
                spawnTimer = 10.0f;
                // One person is requested per firing while the surviving wanderers number fewer
                // than AreaManager.previousState(). balance runs on every firing either way.
                if (nWander < AreaManager.previousState())
                {
                    CommandQueue.createPerson(PersonEntityRecord.create(0, 0, 0, false));
                }

                balance();
            }
        }
    }

    public static void addEntity(Behavior entity)
    {
        // New entities go to the end of the list, so they draw after the others until the next
        // prepare sorts them into place.
        entities.add(entity);

        if (entity instanceof MovingUnit)
        {
            MovingUnit unit = Casts.cast(MovingUnit.class, entity);

            QuestManager.addQuest(unit);
        }
    }

    public static void init()
    {
        // Replaces any existing list, so calling init again drops every entity without removing
        // their quests from QuestManager.
        entities = BehaviorArray.create();

        IdleBehavior idle = IdleBehavior.create();

        addEntity(idle);
    }

    public static void broadcast(MovingUnit msg)
    {
        // Every linked behavior gets the unit through refreshTarget, whether or not it is ending;
        // other behaviors are untouched.
        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof LinkedBehavior)
            {
                LinkedBehavior linked = Casts.cast(LinkedBehavior.class, entities.get(i));

                linked.refreshTarget(msg);
            }
        }
    }

    public static void collectScore(MovingUnit unit)
    {
        // Example: an army unit with score 100 whose group holds items with scaled prices 20 and
        // 30 earns 150 coins; any other unit earns just its score. The amount is computed before
        // the delete is queued and the unit is removed.
        int amount = unit.getUnitData().getScore();

        MovieSetItemArray comps = null;


        if (unit instanceof ArmyUnit)
        {
            comps = Casts.cast(ArmyUnit.class, unit).getGroup();
            for (int i = 0; i < comps.getSize(); i++)
            {
                amount += comps.get(i).frame.getScaledPrice();
            }
        }

        CommandQueue.deleteBuilding(unit.order);

        CommandQueue.currentActor.addCoins(amount, 0, true);

        removeEntity(unit);

        BoardPlacement.clearSelection();

    }

    public static MovingUnit createEntity(BuildingEntityRecord record)
    {
        // XpTracker turns the record into a behavior, which is cast to a moving unit. addEntity
        // then registers its quest, and the caller gets the same instance that is now in the list.
        MovingUnit entity = Casts.cast(MovingUnit.class, XpTracker.createEntity(record));

        addEntity(entity);

        return entity;

    }

    public static LinkedBehavior findRandomReady()
    {
        // Only linked behaviors not marked ending are candidates. With none, the method returns
        // null, and balance then does nothing.
        BehaviorPartArray list = BehaviorPartArray.create();

        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof LinkedBehavior)
            {
                LinkedBehavior lb = Casts.cast(LinkedBehavior.class, entities.get(i));

                if (!lb.ending)
                {
                    list.add(lb);
                }
            }
        }

        if (list.getSize() > 0)
        {
            int index = LaggedFibonacciRandom.randomIntBelow(list.getSize());

            return list.get(index);
        }

        return null;
    }

    public static void resetTimer()
    {
        // Uses the same 10 that update restores after each firing, so the next spawn and balance
        // step comes a full countdown later.
        spawnTimer = 10.0f;
    }

    /**
     * A unit can count toward both totals. For example, 2 movie sets against busy units allowing 1
     * and 3 gives 2 < 4, so the result is true.
     */
    public static boolean hasDeficit()
    {
        int ready = 0;
        int required = 0;

        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                if (unit.getUnitData().isTypeZero())
                {
                    ready++;
                }

                if (unit.isBusy())
                {
                    required += unit.getUnitData().getSpeed();
                }
            }
        }

        // Equal totals give false, and a list with no moving units gives 0 < 0, which is also
        // false.
        return (ready < required) ? true : false;
    }

    /**
     * The target is the summed movie-star capacity (getRange) of busy moving units, and each linked behavior counts
     * as one available. Below the target, one PatrolBehavior is added. Above it, one random
     * non-ending linked behavior has its record sent and is then removed. When they are equal,
     * nothing happens.
     */
    public static void balance()
    {
        int available = 0;
        int total = 0;

        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof LinkedBehavior)
            {
                available++;
            } else if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                if (unit.isBusy())
                {
                    total += unit.getUnitData().getRange();
                }
            }

        }

        // Example: three linked behaviors against busy units with ranges 2 and 2 give 3 < 4, so a
        // patrol is added. Each call adds or removes at most one entity, and update calls it once
        // per spawn-timer firing. Behaviors that are neither linked nor busy moving units count
        // toward neither side.
        if (available < total)
        {
            PatrolBehavior pb = PatrolBehavior.create();

            addEntity(pb);
        } else if (available > total)
        {
            LinkedBehavior entityToRemove = findRandomReady();

            // When every linked behavior is ending there is no candidate, and the surplus stays
            // until a later call.
            if (entityToRemove != null)
            {
                CommandQueue.deletePerson(entityToRemove.person);

                removeEntity(entityToRemove);
            }
        }
    }

    public static void resetFlags()
    {
        // Clears firstRun on every wanderer in the list; other behaviors are untouched.
        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof WanderBehavior)
            {
                WanderBehavior wb = Casts.cast(WanderBehavior.class, entities.get(i));

                wb.firstRun = false;
            }
        }
    }

    public static void prepare()
    {
        boolean sorted = false;

        // Bubble sort by draw Y so that lower entities are drawn later
        while (!sorted)
        {
            sorted = true;

            for (int i = 0; i < entities.getSize(); i++)
            {
                // Only strict less-than swaps, so entities with equal draw Y keep their relative
                // order. Example: Y values 5, 3, 4 become 3, 5, 4 and then 3, 4, 5 in the first
                // pass. A second pass with no swaps ends the loop.
                if (i > 0)
                {
                    if (entities.get(i).getDrawY() < entities.get(i - 1).getDrawY())
                    {
                        Behavior temp = entities.get(i - 1);

                        // set takes the element first and the index second. temp holds the earlier
                        // entity, so it survives when its slot is overwritten.
                        entities.set(entities.get(i), i - 1);
                        entities.set(temp, i);
                        sorted = false;
                    }
                }
            }
        }

        // Separate passes mean every entity's onStart runs before any draw, and every draw runs
        // before any onStop, instead of interleaving per entity.
        for (int i = 0; i < entities.getSize(); i++)
        {
            entities.get(i).onStart();
        }

        for (int i = 0; i < entities.getSize(); i++)
        {
            entities.get(i).draw();
        }

        for (int i = 0; i < entities.getSize(); i++)
        {
            entities.get(i).onStop();
        }

        for (int i = 0; i < entities.getSize(); i++)
        {
            // Tutorial highlight notifications come after drawing, once per moving unit in sorted
            // order.
            if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                TutorialHighlightManager.notifyEvent(unit);
            }
        }

    }

    /**
     * Counts only busy units that match both the kind and the theme.
     */
    public static int countWithFlags(int flagIndex, int flagBit)
    {
        int count = 0;
        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                // flagIndex goes to matchesType and flagBit goes to matchesSubtype; units that are
                // not busy are never counted.
                if (unit.isBusy() && unit.getUnitData().matchesType(flagIndex) && unit.getUnitData().matchesSubtype(flagBit))
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Sums the payout modifier (getAttack) over busy units and divides by 100. For example, 150 and 250 give 4.0. The
     * result is 0 when no unit is busy.
     */
    public static float totalPercentK()
    {
        float original = 0.0f;

        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                if (unit.isBusy())
                {
                    original += unit.getUnitData().getAttack();
                }
            }
        }

        return original / 100.0f;
    }

    /**
     * Same as totalPercentK but sums the fame payout modifier (getDefense).
     */
    public static float totalPercentL()
    {
        float original = 0.0f;

        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof MovingUnit)
            {
                MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                if (unit.isBusy())
                {
                    // Example: busy units with 40 and 60 give 1.0. Units that are not busy add
                    // nothing.
                    original += unit.getUnitData().getDefense();
                }
            }
        }

        return original / 100.0f;
    }

    public static ArmyUnit findReady()
    {
        // Returns the first marching army unit in list order, so after prepare it is the one with
        // the smallest draw Y among them; null when none is marching.
        for (int i = 0; i < entities.getSize(); i++)
        {
            if (entities.get(i) instanceof ArmyUnit)
            {
                ArmyUnit army = Casts.cast(ArmyUnit.class, entities.get(i));

                if (army.isMarching())
                {
                    return army;
                }
            }
        }

        return null;
    }

    public static void notifyComeback()
    {
        // Runs only when the two platform strings compare equal and the list exists. A general
        // comeback notification is shown first, then at most one unit-specific one.
        if (StringUtils.stringEqualsNullSafe("Android", "iOS") && entities != null)
        {
            Notifier.show("comeback", StringTable.lookup(1024620576), 86400.0f);

            double leastTime = Double.MAX_VALUE;

            MovingUnit notifyUnit = null;

            // Pick the unit in state 0, 3 or 5 that finishes soonest, but not within a minute
            for (int i = 0; i < entities.getSize(); i++)
            {
                if (entities.get(i) instanceof MovingUnit)
                {

                    MovingUnit unit = Casts.cast(MovingUnit.class, entities.get(i));

                    if (unit.getState() == 0 || unit.getState() == 3 || unit.getState() == 5)
                    {
                        // The strict comparisons leave out units with 60 or less remaining and
                        // keep the earlier unit on a tie. Example: remaining times 30, 200 and 150
                        // pick the unit with 150.
                        if (unit.timeLeft > 60 && unit.timeLeft < leastTime)
                        {
                            notifyUnit = unit;
                            leastTime = unit.timeLeft;
                        }
                    }
                }
            }

            if (notifyUnit != null)
            {
                // The three branches differ only in which string table entry supplies the text and
                // in the prefix used.
                if (notifyUnit.getState() == 0)
                {
                    String raw = StringTable.lookup(-1078384026);
                    String replaceTag = "%%1";
                    // Indexes ThemeData.themeIds by the unit's building id, so that id must be within
                    // the array. The theme name replaces every %%1 in the text.
                    String theme = StringTable.lookup(ThemeData.themeIds[notifyUnit.getUnitData().getIconId()]);

                    String notification = StringUtils.replaceAll(raw, replaceTag, theme);

                    String notificationPrefixAlias = "bc_";

                    // Each state uses its own id prefix with the unit name, and the delay is the
                    // unit's remaining time.
                    Notifier.show(StringUtils.concatNonEmpty(notificationPrefixAlias, notifyUnit.getUnitData().getName()), notification, (float) notifyUnit.timeLeft);
                } else if (notifyUnit.getState() == 3)
                {

                    String raw = StringTable.lookup(798345789);
                    String replaceTag = "%%1";
                    String theme = StringTable.lookup(ThemeData.themeIds[notifyUnit.getUnitData().getIconId()]);

                    String notification = StringUtils.replaceAll(raw, replaceTag, theme);

                    String notificationPrefixAlias = "pc_";

                    Notifier.show(StringUtils.concatNonEmpty(notificationPrefixAlias, notifyUnit.getUnitData().getName()), notification, (float) notifyUnit.timeLeft);
                } else if (notifyUnit.getState() == 5)
                {
                    String raw = StringTable.lookup(-1472436221);
                    String replaceTag = "%%1";
                    String theme = StringTable.lookup(ThemeData.themeIds[notifyUnit.getUnitData().getIconId()]);

                    String notification = StringUtils.replaceAll(raw, replaceTag, theme);

                    String notificationPrefixAlias = "uc_";

                    Notifier.show(StringUtils.concatNonEmpty(notificationPrefixAlias, notifyUnit.getUnitData().getName()), notification, (float) notifyUnit.timeLeft);
                }
            }
        }
    }

}
