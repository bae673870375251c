/*
 * Exposes a quest progress record to templates. localize renders twelve braced keys as text, and
 * intValueOf returns six of them as integers. hasKey answers "{CanBeSkipped}" with the skippable
 * flag, and findChild turns "{Rewards}" into a group of ItemTextProvider children, one per reward
 * item. Every getter reads the quest field, which is set by create/setQuest or replaced by
 * accepts.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class QuestTextProvider extends BaseProps {
    public com.teltatra.net.reply.QuestProgress quest;

    public static QuestTextProvider create(com.teltatra.net.reply.QuestProgress quest) {
        return new QuestTextProvider().setQuest(quest);
    }

    @Override
    public String localize(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            // Integer fields are passed through intToString; a typeIndex of 12 makes "{QuestId}"
            // render intToString(12).
            if (key.equals("{QuestId}")) {
                key = ValueConverter.intToString(getQuestId());
            } else if (key.equals("{Title}")) {
                key = getTitle();
            } else if (key.equals("{Message}")) {
                key = getMessage();
            } else if (key.equals("{CurrentValue}")) {
                key = ValueConverter.intToString(getCurrentValue());
            } else if (key.equals("{CurrentTarget}")) {
                key = ValueConverter.intToString(getCurrentTarget());
            } else if (key.equals("{QuestGiver}")) {
                key = ValueConverter.intToString(getQuestGiver());
            } else if (key.equals("{QuestObject}")) {
                key = ValueConverter.intToString(getQuestObject());
            } else if (key.equals("{CanBeSkipped}")) {
                // The skippable flag is rendered with booleanToString, the same flag hasKey
                // returns.
                key = ValueConverter.booleanToString(getCanBeSkipped());
            } else if (key.equals("{SkipCost}")) {
                key = ValueConverter.intToString(getSkipCost());
            } else if (key.equals("{QuestObjectCommand}")) {
                key = getQuestObjectCommand();
            } else if (key.equals("{ButtonCommand}")) {
                key = getButtonCommand();
            } else if (key.equals("{QuestTask}")) {
                key = getQuestTask();
            } else {
                // Braced keys not matched above go to the base class; unbraced ones are returned
                // as is.
                key = super.localize(key);
            }
        }
        return key;
    }

    @Override
    public int intValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            // These six keys are the integer keys of localize, so a key read either way gives the
            // same number.
            if (key.equals("{QuestId}")) {
                return getQuestId();
            } else if (key.equals("{CurrentValue}")) {
                return getCurrentValue();
            } else if (key.equals("{CurrentTarget}")) {
                return getCurrentTarget();
            } else if (key.equals("{QuestGiver}")) {
                return getQuestGiver();
            } else if (key.equals("{QuestObject}")) {
                return getQuestObject();
            } else if (key.equals("{SkipCost}")) {
                return getSkipCost();
            } else {
                return super.intValueOf(key);
            }
        }
        // Unbraced keys give 0 without consulting the base class.
        return 0;
    }

    @Override
    public float floatValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            return super.floatValueOf(key);
        }
        return 0F;
    }

    public final QuestTextProvider setQuest(com.teltatra.net.reply.QuestProgress quest) {
        self();
        this.quest = quest;
        return this;
    }

    @Override
    public boolean accepts(Record record) {
        // Null or other record types return false and leave the current quest in place.
        if (record instanceof com.teltatra.net.reply.QuestProgress) {
            this.quest = (com.teltatra.net.reply.QuestProgress)record;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasKey(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            if (key.equals("{CanBeSkipped}")) {
                return getCanBeSkipped();
            } else {
                return super.hasKey(key);
            }
        }
        return false;
    }

    @Override
    public ActionGroup findChild(String childTag) {
        if (childTag.equals("{Rewards}")) {
            // Each call builds a new group sized to rewardItems and wraps every entry in its own
            // ItemTextProvider, between suppress() and unsuppress(0). Two rewards give two
            // children and none gives an empty group.
            ActionGroup rewards = ActionGroup.createSized(quest.rewardItems.length);
            rewards.suppress();
            for (int i = 0; i < quest.rewardItems.length; i++) {
                rewards.addAction(ItemTextProvider.create(quest.rewardItems[i]));
            }
            rewards.unsuppress(0);
            return rewards;
        } else {
            return super.findChild(childTag);
        }
    }

    /**
     * The getters map "{SkipCost}" to bonus, "{ButtonCommand}" to iconName, "{QuestId}" to
     * typeIndex, "{QuestGiver}" to slot, "{QuestObject}" to tier, "{QuestObjectCommand}" to iconId
     * and "{QuestTask}" to hint.
     */
    public final int getSkipCost() {
        return quest.bonus;
    }

    public final String getButtonCommand() {
        return quest.iconName;
    }

    public final String getTitle() {
        return quest.title;
    }

    public final String getMessage() {
        return quest.description;
    }

    public final int getQuestId() {
        return quest.typeIndex;
    }

    public final int getCurrentValue() {
        return quest.currentValue;
    }

    public final int getCurrentTarget() {
        return quest.currentTarget;
    }

    public final int getQuestGiver() {
        return quest.slot;
    }

    public final int getQuestObject() {
        return quest.tier;
    }

    public final boolean getCanBeSkipped() {
        return quest.skippable;
    }

    public final String getQuestObjectCommand() {
        return quest.iconId;
    }

    public final String getQuestTask() {
        return quest.hint;
    }
}
