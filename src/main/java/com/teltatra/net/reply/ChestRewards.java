/*
 * Carries two flags and two arrays of RewardItem records in the keyed record format. writeTo puts
 * the type id and fieldCount() ahead of writeFields(), and readField restores one key at a time.
 * Flags are sent only when true and arrays only when non-null. Each array is sent as its length
 * followed by one object per element, which readRewardItems reads back.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Record;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

import java.util.ArrayList;

public class ChestRewards extends Record {

    public boolean hasBonus;
    public boolean hasExtra;
    public RewardItem[] rewards;
    public RewardItem[] extraRewards;

    public static ChestRewards create() { return new ChestRewards().reset(); }

    /**
     * With both flags false and both arrays null, fieldCount() adds nothing beyond the parent.
     */
    public final ChestRewards reset() {
        self();
        hasBonus = false;
        rewards = null;
        hasExtra = false;
        extraRewards = null;
        return this;
    }

    @Override
    public void readField(Reader reader, short key) {
        switch(key) {
            case 25105:
                hasBonus = reader.readBoolean();
                break;
            case -23102: {
                int count = reader.readInt();
                // a count of -1 stands for a null array
                if (count == -1) {
                    rewards = null;
                }
                else {
                    // A count of 0 yields an empty array rather than null, so an empty list sent
                    // by writeFields survives the round trip.
                    rewards = readRewardItems(reader, count);
                }
                break;
            }
            case -20090:
                hasExtra = reader.readBoolean();
                break;
            case -16638: {
                int count = reader.readInt();
                if (count == -1) {
                    extraRewards = null;
                }
                else {
                    extraRewards = readRewardItems(reader, count);
                }
                break;
            }
            default:
                super.readField(reader, key);
                break;
        }
    }

    /**
     * Reads count objects in order and casts each to RewardItem, so a different record type in the
     * stream makes the cast throw ClassCastException. A negative count other than -1 skips the
     * loop and gives an empty array.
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
        // Type id, then the number of key and value pairs written below.
        writer.writeInt(-141445750);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        if (hasBonus) {
            writer.writeShort((short) 25105);
            writer.writeBoolean(hasBonus);
        }
        if (rewards != null) {
            writer.writeShort((short) -23102);
            // The length goes first so readField knows how many objects to read; a zero-length
            // array is still written, unlike null.
            writer.writeInt(rewards.length);
            for(int i = 0; i < rewards.length; ++i) {
                writer.writeObject(rewards[i]);
            }
        }
        if (hasExtra) {
            writer.writeShort((short) -20090);
            writer.writeBoolean(hasExtra);
        }
        if (extraRewards != null) {
            writer.writeShort((short) -16638);
            writer.writeInt(extraRewards.length);
            for(int i = 0; i < extraRewards.length; ++i) {
                writer.writeObject(extraRewards[i]);
            }
        }
    }

    @Override
    public int fieldCount() {
        // Counts one for each flag that is true and one for each non-null array, matching the
        // pairs writeFields emits.
        int count = super.fieldCount();
        if (hasBonus) {
            ++count;
        }
        if (rewards != null) {
            ++count;
        }
        if (hasExtra) {
            ++count;
        }
        if (extraRewards != null) {
            ++count;
        }
        return count;
    }
}
