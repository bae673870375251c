/*
 * Presents a BuildingState to brace-wrapped lookup keys for display. localize renders each scalar
 * field as text, intValueOf returns the int fields and hasKey reports the two boolean fields.
 * findChild turns four of the state's arrays (costs, productions, storages, defenses) into
 * ActionGroups of ItemTextProvider entries. The state is set by of(), by create() with an empty
 * BuildingState, or replaced by accepts() when it is handed a BuildingState. Keys the class does
 * not know fall through to BaseProps, and unbraced keys stop at each lookup method's guard.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.BuildingState;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;
import com.teltatra.rfnative.rflib.ValueConverter;

public class ItemAdapter extends BaseProps {
    public static ItemAdapter of(BuildingState aItem) {
        return (new ItemAdapter()).setItem(aItem);
    }

    public static ItemAdapter create() {
        return (new ItemAdapter()).init();
    }

    public BuildingState item;

    @Override
    public String localize(String aKey) {
        // The guard returns unbraced keys as they are, so only keys like "{Name}" are looked up; a
        // two-character "{}" passes the guard and ends at the superclass.
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return aKey;
        }

        if (aKey.equals("{Name}")) {
            return getName();
        }
        if (aKey.equals("{Id}")) {
            // Int and boolean values go through ValueConverter so that every key here yields a
            // string; the string fields are returned as stored.
            return ValueConverter.intToString(getId());
        }
        if (aKey.equals("{CostCoins}")) {
            return ValueConverter.intToString(getCostCoins());
        }
        if (aKey.equals("{CostDiamonds}")) {
            return ValueConverter.intToString(getCostDiamonds());
        }
        if (aKey.equals("{IsLocked}")) {
            return ValueConverter.booleanToString(isLocked());
        }
        if (aKey.equals("{Image}")) {
            return ValueConverter.intToString(getImage());
        }
        if (aKey.equals("{PayoutTime}")) {
            return getPayoutTime();
        }
        if (aKey.equals("{GridSize}")) {
            return ValueConverter.intToString(getGridSize());
        }
        if (aKey.equals("{UnlockCondition}")) {
            return getUnlockCondition();
        }
        if (aKey.equals("{UnlockConditionVerbose}")) {
            return getUnlockConditionVerbose();
        }
        if (aKey.equals("{UnlockConditionTitle}")) {
            return getUnlockConditionTitle();
        }
        if (aKey.equals("{UnlockConditionImage}")) {
            return ValueConverter.intToString(getUnlockConditionImage());
        }
        if (aKey.equals("{IsInvisible}")) {
            return ValueConverter.booleanToString(this.isInvisible());
        }
        if (aKey.equals("{DataItemName}")) {
            return this.getDataItemName();
        }
        return super.localize(aKey);
    }

    @Override
    public int intValueOf(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return 0;
        }

        // Only the six int-valued keys are answered here; text and boolean keys such as {Name} or
        // {IsLocked} fall through to the superclass.
        if (aKey.equals("{Id}")) {
            return getId();
        }
        if (aKey.equals("{CostCoins}")) {
            return getCostCoins();
        }
        if (aKey.equals("{CostDiamonds}")) {
            return getCostDiamonds();
        }
        if (aKey.equals("{Image}")) {
            return getImage();
        }
        if (aKey.equals("{GridSize}")) {
            return getGridSize();
        }
        if (aKey.equals("{UnlockConditionImage}")) {
            return getUnlockConditionImage();
        }

        return super.intValueOf(aKey);
    }

    @Override
    public float floatValueOf(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return 0.0f;
        }

        return super.floatValueOf(aKey);
    }

    /**
     * Stores the given state as it is; unlike init(), it does not substitute an empty one.
     */
    public final ItemAdapter setItem(BuildingState aItem) {
        this.self();
        this.item = aItem;
        return this;
    }

    @Override
    public boolean accepts(Record aRecord) {
        boolean isAccepted = aRecord instanceof BuildingState;
        if (isAccepted) {
            // A record of any other type is refused, and the current item stays bound.
            this.item = (BuildingState) aRecord;
        }
        return isAccepted;
    }

    @Override
    public boolean hasKey(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return false;
        }

        // Each boolean key is present only while its value is true: {IsLocked} follows hasNotice
        // and {IsInvisible} follows locked.
        if (aKey.equals("{IsLocked}")) {
            return isLocked();
        }
        if (aKey.equals("{IsInvisible}")) {
            return isInvisible();
        }

        return super.hasKey(aKey);
    }

    @Override
    public ActionGroup findChild(String aKey) {
        ActionGroup group;
        if (aKey.equals("{Prices}")) {
            // The group is sized to the array, so an empty costs array gives an empty group; one
            // ItemTextProvider is added per element, in array order.
            group = ActionGroup.createSized(this.item.costs.length);
            // Every list here is filled between suppress() and unsuppress(0); keep that bracket
            // when adding another list key.
            group.suppress();
            for (int i = 0; i < this.item.costs.length; i++) {
                group.addAction(ItemTextProvider.create(this.item.costs[i]));
            }
            group.unsuppress(0);
        } else if (aKey.equals("{Payouts}")) {
            group = ActionGroup.createSized(this.item.productions.length);
            group.suppress();
            for (int i = 0; i < this.item.productions.length; i++) {
                group.addAction(ItemTextProvider.create(this.item.productions[i]));
            }
            group.unsuppress(0);
        } else if (aKey.equals("{Effects}")) {
            group = ActionGroup.createSized(this.item.storages.length);
            group.suppress();
            for (int i = 0; i < this.item.storages.length; i++) {
                group.addAction(ItemTextProvider.create(this.item.storages[i]));
            }
            group.unsuppress(0);
        } else if (aKey.equals("{PayoutExp}")) {
            group = ActionGroup.createSized(this.item.defenses.length);
            group.suppress();
            for (int i = 0; i < this.item.defenses.length; i++) {
                group.addAction(ItemTextProvider.create(this.item.defenses[i]));
            }
            group.unsuppress(0);
        } else {
            // Any other key, including unbraced ones, goes straight to the superclass, since this
            // method has no brace guard.
            group = super.findChild(aKey);
        }
        return group;
    }

    public final String getName() {
        return this.item.buildingName;
    }

    public final int getId() {
        return this.item.buildingIndex;
    }

    /**
     * Each getter reads one field of the current item; {CostCoins} and {CostDiamonds} come from
     * gridX and gridY.
     */
    public final int getCostCoins() {
        return this.item.gridX;
    }

    public final int getCostDiamonds() {
        return this.item.gridY;
    }

    public final boolean isLocked() {
        return this.item.hasNotice;
    }

    public final int getImage() {
        return this.item.level;
    }

    public final String getPayoutTime() {
        return this.item.iconPath;
    }

    public final int getGridSize() {
        return this.item.buildTime;
    }

    public final String getUnlockCondition() {
        return this.item.noticeText;
    }

    public final ItemAdapter init() {
        this.self();
        // Starting from an empty BuildingState lets the getters run before accepts() binds a real
        // one.
        this.item = BuildingState.createEmpty();
        return this;
    }

    public final String getUnlockConditionVerbose() {
        return this.item.noticeTitle;
    }

    public final String getUnlockConditionTitle() {
        return this.item.noticeDetail;
    }

    public final String getDataItemName() {
        return this.item.statusText;
    }

    public final int getUnlockConditionImage() {
        return this.item.noticeCode;
    }

    public final boolean isInvisible() {
        return this.item.locked;
    }
}
