/*
 * Holds a reward and building table as a tagged record. load fills it from RewardValues and the
 * current actor's level. Three values become primaryRoutes, two become backupRoutes, and the level
 * selects the building entries. version is written only when non-zero, and each array only when
 * non-null, as a tag, a length and one object per element. readField turns a length of -1 back
 * into null.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.jobs.reward.RewardValues;
import java.util.ArrayList;

public class RouteTable extends Record {
    public static final int TYPE_ID = 997486005;
    public int version;
    public RewardItem[] primaryRoutes;
    public BuildingState[] entries;

    public RewardItem[] backupRoutes;

    public static RouteTable create() {
        return new RouteTable().reset();
    }

    public final RouteTable load(RewardValues values) {
        // version is set first because getBuildingsForTheme below takes it as its argument.
        version = CommandQueue.currentActor.level;
        // Primary routes come from the first three values. Backup routes come from the fourth and
        // fifth values through buildPairRewards.
        primaryRoutes = RewardItem.buildRewardSummary(values.firstValue, values.secondValue, values.thirdValue).toArray();
        backupRoutes = RewardItem.buildPairRewards(values.fourthValue, values.fifthValue).toArray();

        entries = CatalogData.getBuildingsForTheme(version);
        return this;
    }

    @Override
    public void readField(Reader buffer, short fieldId) {
        // One local count is reused by all three array cases.
        int count;
        switch (fieldId) {
            case version_id:
                version = buffer.readInt();
                break;
            case list_rewards_id:
                count = buffer.readInt();
                if (count == -1) {
                    primaryRoutes = null;
                } else {
                    // Both reward lists share readRewardItems. Building entries use the same loop
                    // inline but cast to BuildingState, so a read object of another type throws
                    // ClassCastException.
                    primaryRoutes = readRewardItems(buffer, count);
                }
                break;
            case entries_id:
                count = buffer.readInt();
                if (count == -1) {
                    entries = null;
                } else {
                    ArrayList<BuildingState> states = new ArrayList<BuildingState>();
                    for (int i = 0; i < count; ++i) {
                        states.add((BuildingState) buffer.readObject());
                    }
                    entries = states.toArray(new BuildingState[states.size()]);
                }
                break;
            case list_rewards2_id:
                count = buffer.readInt();
                if (count == -1) {
                    backupRoutes = null;
                } else {
                    backupRoutes = readRewardItems(buffer, count);
                }
                break;
            default:
                super.readField(buffer, fieldId);
        }
    }

    @Override
    public void writeTo(Writer buffer) {
        buffer.writeInt(TYPE_ID);
        buffer.writeInt(fieldCount());
        writeFields(buffer);
    }

    @Override
    public void writeFields(Writer buffer) {
        super.writeFields(buffer);
        if (version != 0) {
            buffer.writeShort(version_id);
            buffer.writeInt(version);
        }
        // Arrays are written whenever they are non-null. An empty array survives as the tag plus a
        // length of 0, while null is omitted.
        if (primaryRoutes != null) {
            buffer.writeShort(list_rewards_id);
            buffer.writeInt(primaryRoutes.length);
            for (int i = 0; i < primaryRoutes.length; ++i) {
                buffer.writeObject(primaryRoutes[i]);
            }
        }
        if (entries != null) {
            buffer.writeShort(entries_id);
            buffer.writeInt(entries.length);
            for (int i = 0; i < entries.length; ++i) {
                buffer.writeObject(entries[i]);
            }
        }
        if (backupRoutes != null) {
            buffer.writeShort(list_rewards2_id);
            buffer.writeInt(backupRoutes.length);
            for (int i = 0; i < backupRoutes.length; ++i) {
                buffer.writeObject(backupRoutes[i]);
            }
        }
    }

    @Override
    public int fieldCount() {
        // Each non-null array adds one whatever its length. For example, version 0, primaryRoutes
        // with 3 items and the other arrays null give the super count plus 1.
        int result = super.fieldCount();
        if (version != 0) {
            result++;
        }
        if (primaryRoutes != null) {
            result++;
        }
        if (entries != null) {
            result++;
        }
        if (backupRoutes != null) {
            result++;
        }
        return result;
    }

    // Methods

    private static RewardItem[] readRewardItems(Reader buffer, int count) {
        // Reads count objects and casts each to RewardItem. A count of 0 yields an empty array.
        ArrayList<RewardItem> items = new ArrayList<RewardItem>();
        for (int i = 0; i < count; ++i) {
            items.add((RewardItem) buffer.readObject());
        }
        return items.toArray(new RewardItem[items.size()]);
    }

    public final RouteTable reset() {
        // Nulls every array, the state that writeFields treats as absent.
        self();
        version = 0;
        primaryRoutes = null;
        entries = null;
        backupRoutes = null;
        return this;
    }

    // Serialization

    private static final short version_id = 22287;
    private static final short list_rewards_id = 308;
    private static final short entries_id = -11320;
    private static final short list_rewards2_id = -16638;
}
