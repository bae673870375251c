/*
 * Keeps the movie set's items in one static array, where the index is the draw order, and mirrors
 * them into the ArmyUnit screen's own unit list. initialize must run first: it sets the screen
 * that every other method reads and copies the screen's group into items. swapItems, moveUp and
 * moveDown reorder the array, then updateIndices writes each new index into data.order, which
 * MovieSetItem returns as its getDrawY. arrangeItems uses that value to draw the items and nudge
 * them into order each frame. removeItem queues a delete, credits the item's scaled price back and
 * detaches the item from both lists.
 */
package com.teltatra.movieset.screen;

import com.teltatra.app.collections.MovieSetItemArray;
import com.teltatra.app.collections.BehaviorArray;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.math.Vec2;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.b.b.battle.BattleController;
import com.teltatra.movieset.screen.item.MovieSetItem;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.rfnative.Casts;

public class MovieSetManager {
    public static ArmyUnit screen;
    public static BehaviorArray items;

    /**
     * obj must be a MovieSetItem, because the cast is needed before the item can be removed from
     * the screen's unit list.
     */
    public static void detachItem(Behavior obj) {
        items.remove(obj);
        ArmyUnit armyUnit = screen;
        armyUnit.removeUnit(Casts.cast(MovieSetItem.class, obj));
    }

    public static void onStart() {
    }

    public static void initialize(ArmyUnit screen2) {
        screen = screen2;
        items = BehaviorArray.create();
        MovieSetItemArray group = screen.getGroup();
        for (int i = 0; i < group.getSize(); i++) {
            items.add(group.get(i));
        }
        CatalogData.publishThemes();
        QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[11], screen.getUnitData().id, true);
    }

    public static MovieSetItem createItem(int i) {
        // The item's current size is passed as its index, so a new item starts last in the draw
        // order and is added to both lists.
        MovieSetItem create = MovieSetItem.create(i, screen.order.count, items.getSize());
        items.add(create);
        screen.addUnit(create);
        return create;
    }

    public static MovieSetItem findItem(int i) {
        for (int i2 = 0; i2 < items.getSize(); i2++) {
            MovieSetItem movieSetItem = Casts.cast(MovieSetItem.class, items.get(i2));
            // Items are matched on data.count, and the first match wins; the method returns null
            // when no item matches.
            if (movieSetItem.data.count == i) {
                return movieSetItem;
            }
        }
        return null;
    }

    public static void arrangeItems() {
        for (int i = 0; i < items.getSize(); i++) {
            // Swap one step back when an item is out of draw order, then draw the item now at this index
            if (i > 0 && items.get(i).getDrawY() < items.get(i - 1).getDrawY()) {
                Behavior obj = items.get(i - 1);
                items.set(items.get(i), i - 1);
                items.set(obj, i);
                // Going back one index makes the item that just moved back be drawn now. An item
                // moves back at most one slot per call, so an item far out of place settles over
                // several frames.
                i--;
            }
            items.get(i).draw();
        }
        // onStop runs only after every item has been drawn.
        for (int i2 = 0; i2 < items.getSize(); i2++) {
            items.get(i2).onStop();
        }
    }

    /**
     * An item's order is rewritten only when it differs from its index. A queued update is sent
     * only for items whose count is positive, so items with a count of 0 change only locally.
     */
    public static void updateIndices() {
        for (int i = 0; i < items.getSize(); i++) {
            MovieSetItem movieSetItem = Casts.cast(MovieSetItem.class, items.get(i));
            if (movieSetItem.data.order != i) {
                movieSetItem.data.order = i;
                if (movieSetItem.data.count > 0) {
                    CommandQueue.updateMovieSetItem(movieSetItem.data);
                }
            }
        }
    }

    public static void swapItems(int i, int i2) {
        Behavior obj = items.get(i);
        items.set(items.get(i2), i);
        items.set(obj, i2);
        updateIndices();
    }

    public static void moveUp(Behavior obj) {
        // Starting at index 1 means the first item cannot move up, where up means a lower index.
        // An object that is not found leaves the order unchanged.
        for (int i = 1; i < items.getSize(); i++) {
            if (items.get(i) == obj) {
                swapItems(i, i - 1);
                return;
            }
        }
    }

    public static void moveDown(Behavior obj) {
        // Starting at size - 2 means the last item cannot move down.
        for (int size = items.getSize() - 2; size >= 0; size--) {
            if (items.get(size) == obj) {
                swapItems(size, size + 1);
                return;
            }
        }
    }

    public static BehaviorArray itemsAt(Vec2 vec2) {
        BehaviorArray create = BehaviorArray.create();
        // The scan goes from the last index to the first, so the topmost (last-drawn) item comes
        // first in the result.
        for (int size = items.getSize() - 1; size >= 0; size--) {
            if (items.get(size).containsPoint(vec2)) {
                create.add(items.get(size));
            }
        }
        return create;
    }

    public static void removeItem(MovieSetItem movieSetItem) {
        // The delete is queued and the price credited before the item is detached, and the target
        // and level are refreshed after that.
        CommandQueue.deleteMovieSetItem(movieSetItem.data);
        CommandQueue.currentActor.addCoins(movieSetItem.frame.getScaledPrice(), 0, true);
        detachItem(movieSetItem);
        BattleController.clearTarget();
        screen.updateLevel();
    }

    /**
     * Passes the frame value to the screen and then to every item, after reloading the current
     * actor's updater from its source.
     */
    public static void zoom(float f) {
        screen.update(f);
        CommandQueue.currentActor.getUpdater().loadFromSource();
        for (int i = 0; i < items.getSize(); i++) {
            items.get(i).update(f);
        }
    }
}
