/*
 * Builds a quest entry either from a QuestTask or from a keyed stream, and writes it back in that
 * keyed format. fromSource binds a task, and loadFromSource then does the rest. It pulls the
 * current and reward numbers from the task's query handle. It takes title, description, hint,
 * slot, tier, bonus and icon from the QuestTables arrays indexed by the task's node id, fills the
 * text placeholders, checks for a Skip condition and builds the reward list through
 * RewardItem.buildRewardSummary. readField, writeFields and fieldCount handle the stream side:
 * only non-default values are sent, and fieldCount must match what writeFields emits.
 */
package com.teltatra.net.reply;

import com.teltatra.app.collections.RewardItemArray;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.Writer;
import com.teltatra.quest.QuestTables;
import com.teltatra.quest.QuestTask;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

import java.util.ArrayList;

public class QuestProgress extends Record {

    public String title;
    public String description;
    public int currentValue;
    public int currentTarget;
    public RewardItem[] rewardItems;
    public int slot;
    public int tier;
    public boolean skippable;
    public int bonus;
    public String iconId;
    public String iconName;
    public String hint;
    public int rewardTickets;
    public int rewardCoins;
    public int rewardExp;
    public QuestTask source;
    public int typeIndex;
    /**
     * When true, loadFromSource leaves the texts and table values alone and refreshes only the
     * numbers, the skip flag and the reward list.
     */
    public boolean fixed = false;

    public static QuestProgress create() { return new QuestProgress().reset(); }

    /**
     * The new instance is not passed through reset; its fields start at Java defaults and are then
     * set by loadFromSource.
     */
    public static QuestProgress fromSource(QuestTask s) {
        return new QuestProgress().bind(s);
    }

    /**
     * Stores the task first because loadFromSource reads every value through source; calling
     * loadFromSource with no task bound fails on the null reference.
     */
    public final QuestProgress bind(QuestTask s) {
        self();
        source = s;
        loadFromSource();
        return this;
    }

    /**
     * Covers the fields sent on the wire; the three reward numbers, source and fixed are not
     * touched here.
     */
    public final QuestProgress reset() {
        self();
        title = "";
        description = "";
        currentValue = 0;
        currentTarget = 0;
        rewardItems = null;
        slot = 0;
        tier = 0;
        skippable = false;
        bonus = 0;
        iconId = "";
        iconName = "";
        hint = "";
        typeIndex = 0;
        return this;
    }

    public final void loadFromSource() {
        // Each value falls back to 0 when its key is missing from the query handle, so a task with
        // only Q.CurrentValue set gives 0 for the other four.
        currentValue = source.queryHandle.containsKey("Q.CurrentValue") ? source.queryHandle.getInt("Q.CurrentValue") : 0;
        currentTarget = source.queryHandle.containsKey("Q.CurrentTarget") ? source.queryHandle.getInt("Q.CurrentTarget") : 0;
        rewardCoins = source.queryHandle.containsKey("Q.RewardCoins") ? source.queryHandle.getInt("Q.RewardCoins") : 0;
        rewardTickets = source.queryHandle.containsKey("Q.RewardTickets") ? source.queryHandle.getInt("Q.RewardTickets") : 0;
        rewardExp = source.queryHandle.containsKey("Q.RewardExp") ? source.queryHandle.getInt("Q.RewardExp") : 0;

        // the texts and table values are taken from the quest type unless they were set by hand
        if (!fixed) {
            // typeIndex comes from the node id and indexes every table below, so it must be a
            // valid index into each of them. The five numbers read above are already in place when
            // fillPlaceholders substitutes them.
            typeIndex = source.nodeId;
            title = fillPlaceholders(StringTable.lookup(QuestTables.questIds[typeIndex]));
            description = fillPlaceholders(StringTable.lookup(QuestTables.questStates[typeIndex]));
            hint = fillPlaceholders(StringTable.lookup(QuestTables.questOrder[typeIndex]));
            slot = QuestTables.questGoals[typeIndex];
            tier = QuestTables.questRewards[typeIndex];
            bonus = QuestTables.questLevels[typeIndex];
            // Indexed by source.nodeId directly, which equals typeIndex at this point.
            iconId = QuestTables.questTitles[source.nodeId];
        }

        // Only the presence of a Skip condition set matters, not its content.
        skippable = source.conditionSets.containsKey("Skip");
        // Built last so it uses the reward numbers just read; zero amounts add no item.
        RewardItemArray rewards = RewardItem.buildRewardSummary(rewardCoins, rewardTickets, rewardExp);
        rewardItems = rewards.toArray();
    }

    /**
     * Substitutes the five %Name% markers with the current numbers converted to text. For example,
     * with currentValue 3 and currentTarget 10, the text %CurrentValue%/%CurrentTarget% becomes
     * 3/10.
     */
    public final String fillPlaceholders(String text) {
        String result = text;
        result = StringUtils.replaceAll(result, "%CurrentValue%", ValueConverter.intToString(currentValue));
        result = StringUtils.replaceAll(result, "%CurrentTarget%", ValueConverter.intToString(currentTarget));
        result = StringUtils.replaceAll(result, "%RewardCoins%", ValueConverter.intToString(rewardCoins));
        result = StringUtils.replaceAll(result, "%RewardTickets%", ValueConverter.intToString(rewardTickets));
        result = StringUtils.replaceAll(result, "%RewardExp%", ValueConverter.intToString(rewardExp));
        return result;
    }

    @Override
    public void readField(Reader reader, short key) {
        // Each key maps to one field. Title, description and hint arrive already filled in, so
        // fillPlaceholders is not run on read.
        switch(key) {
            case -17000:
                title = reader.readString();
                break;
            case 28899:
                description = reader.readString();
                break;
            case -7260:
                currentValue = reader.readInt();
                break;
            case 9788:
                currentTarget = reader.readInt();
                break;
            case 308: {
                int count = reader.readInt();
                // a count of -1 stands for a null array
                if (count == -1) {
                    rewardItems = null;
                }
                else {
                    // A count of 0 gives an empty array, which is written back because it is
                    // non-null.
                    rewardItems = readRewardItems(reader, count);
                }
                break;
            }
            case 4020:
                slot = reader.readInt();
                break;
            case -23531:
                tier = reader.readInt();
                break;
            case 13166:
                skippable = reader.readBoolean();
                break;
            case 4499:
                bonus = reader.readInt();
                break;
            case 21444:
                iconId = reader.readString();
                break;
            case 9578:
                iconName = reader.readString();
                break;
            case -15432:
                hint = reader.readString();
                break;
            case -27612:
                typeIndex = reader.readInt();
                break;
            default:
                super.readField(reader, key);
                break;
        }
    }

    /**
     * Reads count objects in order and casts each to RewardItem; a negative count other than -1
     * yields an empty array.
     */
    private static RewardItem[] readRewardItems(Reader reader, int count) {
        ArrayList<RewardItem> items = new ArrayList<RewardItem>();
        for (int i = 0; i < count; ++i) {
            items.add((RewardItem) reader.readObject());
        }
        return items.toArray(new RewardItem[items.size()]);
    }

    @Override
    public void writeTo(Writer writer) {
        // type id, number of fields, then the fields that differ from their defaults
        writer.writeInt(-293347863);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        // The write order differs from readField's case order; reading is keyed, so only the key
        // and the value type must agree.
        super.writeFields(writer);
        if (typeIndex != 0) {
            writer.writeShort((short) -27612);
            writer.writeInt(typeIndex);
        }
        if (!StringUtils.stringEqualsNullSafe(title, "")) {
            writer.writeShort((short) -17000);
            writer.writeString(title);
        }
        if (!StringUtils.stringEqualsNullSafe(description, "")) {
            writer.writeShort((short) 28899);
            writer.writeString(description);
        }
        if (currentValue != 0) {
            writer.writeShort((short) -7260);
            writer.writeInt(currentValue);
        }
        if (currentTarget != 0) {
            writer.writeShort((short) 9788);
            writer.writeInt(currentTarget);
        }
        if (slot != 0) {
            writer.writeShort((short) 4020);
            writer.writeInt(slot);
        }
        if (tier != 0) {
            writer.writeShort((short) -23531);
            writer.writeInt(tier);
        }
        if (skippable) {
            writer.writeShort((short) 13166);
            writer.writeBoolean(skippable);
        }
        if (bonus != 0) {
            writer.writeShort((short) 4499);
            writer.writeInt(bonus);
        }
        if (!StringUtils.stringEqualsNullSafe(iconId, "")) {
            writer.writeShort((short) 21444);
            writer.writeString(iconId);
        }
        // Length first, then each RewardItem through writeObject.
        if (rewardItems != null) {
            writer.writeShort((short) 308);
            writer.writeInt(rewardItems.length);
            for(int i = 0; i < rewardItems.length; ++i) {
                writer.writeObject(rewardItems[i]);
            }
        }
        if (!StringUtils.stringEqualsNullSafe(iconName, "")) {
            writer.writeShort((short) 9578);
            writer.writeString(iconName);
        }
        if (!StringUtils.stringEqualsNullSafe(hint, "")) {
            writer.writeShort((short) -15432);
            writer.writeString(hint);
        }
    }

    @Override
    public int fieldCount() {
        // Uses the same tests in the same order as writeFields. The three reward numbers and
        // source are never counted because they are never written.
        int count = super.fieldCount();
        if (typeIndex != 0) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(title, "")) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(description, "")) {
            ++count;
        }
        if (currentValue != 0) {
            ++count;
        }
        if (currentTarget != 0) {
            ++count;
        }
        if (slot != 0) {
            ++count;
        }
        if (tier != 0) {
            ++count;
        }
        if (skippable) {
            ++count;
        }
        if (bonus != 0) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(iconId, "")) {
            ++count;
        }
        if (rewardItems != null) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(iconName, "")) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(hint, "")) {
            ++count;
        }
        return count;
    }
}
