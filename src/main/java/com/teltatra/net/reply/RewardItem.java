/*
 * Pairs a text label with an int code and moves the pair in the keyed record format, writing each
 * part only when it differs from empty or 0. The static builders turn reward amounts into
 * RewardItemArray lists. Each qualifying amount becomes one item whose label is the number as text
 * and whose amount field holds a fixed code chosen per kind. Callers such as QuestProgress turn
 * that list into an array.
 */
package com.teltatra.net.reply;

import com.teltatra.app.collections.RewardItemArray;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class RewardItem extends Record {

    public String label;
    public int amount;

    public static RewardItem create() { return new RewardItem().reset(); }

    /**
     * The label and code are stored as given; unitId lands in the amount field.
     */
    public static RewardItem of(String textOverride, int unitId) {
        return new RewardItem().set(textOverride, unitId);
    }

    public final RewardItem reset() {
        self();
        label = "";
        amount = 0;
        return this;
    }

    public final RewardItem set(String textOverride, int unitId) {
        self();
        label = textOverride;
        amount = unitId;
        return this;
    }

    /**
     * Adds up to three items in the fixed order coins, exp, tickets, skipping zeros; negative
     * values are kept. For coins 100, tickets 0 and exp 20, the list holds two items labelled 100
     * and 20.
     */
    public static RewardItemArray buildRewardSummary(int coins, int tickets, int exp) {
        RewardItemArray items = RewardItemArray.create();
        if (coins != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(coins), 384458684));
        }
        if (exp != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(exp), 1191462974));
        }
        if (tickets != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(tickets), 470077499));
        }
        return items;
    }

    /**
     * Only positive values make an item, so zero and negative ones are dropped. Coins and tickets
     * get a leading plus, and exp and bonus get a plus and a trailing percent; coins 50 and exp 10
     * give +50 and +10%. The order is coins, tickets, exp, bonus, which differs from
     * buildRewardSummary.
     */
    public static RewardItemArray buildDeltaRewards(int coins, int tickets, int exp, int bonus) {
        RewardItemArray items = RewardItemArray.create();
        if (coins > 0) {
            items.add(RewardItem.of(StringUtils.concatNonEmpty("+", IntegerUtils.integerToString(coins)), 740837699));
        }
        if (tickets > 0) {
            items.add(RewardItem.of(StringUtils.concatNonEmpty("+", IntegerUtils.integerToString(tickets)), 530880328));
        }
        if (exp > 0) {
            items.add(RewardItem.of(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("+", IntegerUtils.integerToString(exp)), "%"), 384458684));
        }
        if (bonus > 0) {
            items.add(RewardItem.of(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("+", IntegerUtils.integerToString(bonus)), "%"), 1191462974));
        }
        return items;
    }

    /**
     * Gives the same first three items, in the same order, as buildRewardSummary, then trophies
     * and chips; each is skipped when zero.
     */
    public static RewardItemArray buildAllRewards(int coins, int tickets, int exp, int trophies, int chips) {
        RewardItemArray items = RewardItemArray.create();
        if (coins != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(coins), 384458684));
        }
        if (exp != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(exp), 1191462974));
        }
        if (tickets != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(tickets), 470077499));
        }
        if (trophies != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(trophies), 1049260540));
        }
        if (chips != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(chips), -445776783));
        }
        return items;
    }

    /**
     * Holds only the last two kinds from buildAllRewards, with the same codes.
     */
    public static RewardItemArray buildPairRewards(int trophies, int chips) {
        RewardItemArray items = RewardItemArray.create();
        if (trophies != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(trophies), 1049260540));
        }
        if (chips != 0) {
            items.add(RewardItem.of(ValueConverter.intToString(chips), -445776783));
        }
        return items;
    }

    @Override
    public void readField(Reader reader, short key) {
        // There are two keys only; anything else goes to the parent record.
        switch(key) {
            case -27840:
                label = reader.readString();
                break;
            case 12199:
                amount = reader.readInt();
                break;
            default:
                super.readField(reader, key);
                break;
        }
    }

    @Override
    public void writeTo(Writer writer) {
        // Type id, then the count of pairs writeFields sends.
        writer.writeInt(962519507);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            writer.writeShort((short) -27840);
            writer.writeString(label);
        }
        if (amount != 0) {
            writer.writeShort((short) 12199);
            writer.writeInt(amount);
        }
    }

    @Override
    public int fieldCount() {
        // Counts the same two conditions writeFields tests, so a reset item adds nothing beyond
        // the parent.
        int count = super.fieldCount();
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            ++count;
        }
        if (amount != 0) {
            ++count;
        }
        return count;
    }
}
