/*
 * Describes one catalog item for display as a tagged record. setSource stores a MovieSetItem, and
 * populateFields derives every shown value from it: prices, a reward summary, theme lookups and,
 * when the item is locked, text explaining why. Serialization writes a tag then a value. Fields at
 * their reset() defaults are omitted, writeFields and fieldCount apply identical tests, and
 * readField sends unknown tags to Record. The routes array is written as a length followed by each
 * element.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.Writer;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.gameplay.ThemeData;
import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.rl.records.MovieSetItem;
import java.util.ArrayList;

public class ItemDetails extends Record {
    public static final int TYPE_ID = 1337881547;
    public int kind;
    public int count;
    public int rate;
    public boolean flagged;

    public RewardItem[] routes;
    public int level;
    public String title;
    public String description;
    public String subtitle;
    public int score;
    public int timestamp;
    public String categoryName;
    public String label;

    public MovieSetItem source;

    public static ItemDetails fromSource(MovieSetItem source) {
        return new ItemDetails().reset().setSource(source);
    }

    public static ItemDetails create() {
        return new ItemDetails().reset();
    }

    @Override
    public void readField(Reader buffer, short fieldId) {
        // This local count shadows the field, which is why the count case assigns through
        // this.count.
        int count;
        switch (fieldId) {
            case kind_id:
                kind = buffer.readInt();
                break;
            case count_id:
                this.count = buffer.readInt();
                break;
            case rate_id:
                rate = buffer.readInt();
                break;
            case flagged_id:
                flagged = buffer.readBoolean();
                break;
            case level_rewards_id:
                count = buffer.readInt();
                // A length of -1 stands for a null array. writeFields writes only real lengths and
                // leaves a null routes array out entirely.
                if (count == -1) {
                    routes = null;
                } else {
                    ArrayList<RewardItem> items = new ArrayList<RewardItem>();
                    // Each element is read as an object and cast, so an element of any other type
                    // throws ClassCastException.
                    for (int i = 0; i < count; ++i) {
                        items.add((RewardItem) buffer.readObject());
                    }
                    routes = items.toArray(new RewardItem[items.size()]);
                }
                break;
            case level_id:
                level = buffer.readInt();
                break;
            case title_id:
                title = buffer.readString();
                break;
            case description_id:
                description = buffer.readString();
                break;
            case subtitle_id:
                subtitle = buffer.readString();
                break;
            case score_id:
                score = buffer.readInt();
                break;
            case timestamp_id:
                timestamp = buffer.readInt();
                break;
            case categoryName_id:
                categoryName = buffer.readString();
                break;
            case label_id:
                label = buffer.readString();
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

    /**
     * Needs a non-null source, because populateFields dereferences it straight away.
     */
    public final ItemDetails setSource(MovieSetItem source) {
        self();
        this.source = source;
        populateFields();
        return this;
    }

    @Override
    public void writeFields(Writer buffer) {
        super.writeFields(buffer);
        if (kind != 0) {
            buffer.writeShort(kind_id);
            buffer.writeInt(kind);
        }
        if (count != 0) {
            buffer.writeShort(count_id);
            buffer.writeInt(count);
        }
        if (rate != 0) {
            buffer.writeShort(rate_id);
            buffer.writeInt(rate);
        }
        // flagged defaults to false, so only true is written.
        if (flagged) {
            buffer.writeShort(flagged_id);
            buffer.writeBoolean(flagged);
        }
        // An empty array is still written, as the tag and a length of 0, whereas null is omitted.
        if (routes != null) {
            buffer.writeShort(level_rewards_id);
            buffer.writeInt(routes.length);
            for (int i = 0; i < routes.length; ++i) {
                buffer.writeObject(routes[i]);
            }
        }
        if (level != 0) {
            buffer.writeShort(level_id);
            buffer.writeInt(level);
        }
        if (!StringUtils.stringEqualsNullSafe(title, "")) {
            buffer.writeShort(title_id);
            buffer.writeString(title);
        }
        if (!StringUtils.stringEqualsNullSafe(description, "")) {
            buffer.writeShort(description_id);
            buffer.writeString(description);
        }
        if (!StringUtils.stringEqualsNullSafe(subtitle, "")) {
            buffer.writeShort(subtitle_id);
            buffer.writeString(subtitle);
        }
        if (score != 0) {
            buffer.writeShort(score_id);
            buffer.writeInt(score);
        }
        if (timestamp != 0) {
            buffer.writeShort(timestamp_id);
            buffer.writeInt(timestamp);
        }
        if (!StringUtils.stringEqualsNullSafe(categoryName, "")) {
            buffer.writeShort(categoryName_id);
            buffer.writeString(categoryName);
        }
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            buffer.writeShort(label_id);
            buffer.writeString(label);
        }
    }

    @Override
    public int fieldCount() {
        // Mirrors writeFields test for test. The routes field counts once however many elements it
        // holds.
        int result = super.fieldCount();
        if (kind != 0) {
            result++;
        }
        if (count != 0) {
            result++;
        }
        if (rate != 0) {
            result++;
        }
        if (flagged) {
            result++;
        }
        if (routes != null) {
            result++;
        }
        if (level != 0) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(title, "")) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(description, "")) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(subtitle, "")) {
            result++;
        }
        if (score != 0) {
            result++;
        }
        if (timestamp != 0) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(categoryName, "")) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            result++;
        }
        return result;
    }

    // Methods

    public final ItemDetails reset() {
        // These are the values that writeFields treats as absent.
        self();
        kind = 0;
        count = 0;
        rate = 0;
        flagged = false;
        routes = null;
        level = 0;
        title = "";
        description = "";
        subtitle = "";
        score = 0;
        timestamp = 0;
        categoryName = "";
        label = "";
        return this;
    }

    public final void populateFields() {
        // label joins source.name with mspId as text.
        label = StringUtils.concatNonEmpty(source.name, IntegerUtils.integerToString(source.mspId));

        kind = source.mspId;
        // mspId indexes the ThemeData arrays directly, so it must be within range of categoryIcons
        // and themeNames.
        categoryName = StringTable.lookup(ThemeData.categoryIcons[source.mspId]);
        level = ThemeData.themeNames[source.mspId];
        count = source.priceCoins;
        rate = source.priceDiamonds;
        // The reward summary is built from the coin and diamond prices, with 0 as its third
        // argument.
        routes = RewardItem.buildRewardSummary(source.priceCoins, source.priceDiamonds, 0).toArray();

        // Two lock checks follow in order. The level check runs only if the building check did not
        // flag the item, so the building text wins when both apply.
        flagged = false;
        // The item is locked when it lists unlock buildings and WorldManager.anyActive reports
        // none of them. An empty list never locks the item here.
        if (source.unlockBuildingIds.length > 0 && !WorldManager.anyActive(source.unlockBuildingIds)) {
            flagged = true;
            title = StringTable.lookup(-210367374);
            subtitle = StringTable.lookup(-210367374);
            description = StringTable.lookup(-568891886);
            // score takes the ThemeData.themeColors entry of the first unlock building id.
            score = source.unlockBuildingIds.length > 0 ? ThemeData.themeColors[source.unlockBuildingIds[0]] : 0;
        }

        // Level lock applies when the screen level is below source.unlockLevel. For example, level
        // 4 against unlockLevel 6 flags the item, and its title ends in the text "6".
        if (!flagged && MovieSetManager.screen.level < source.unlockLevel) {
            flagged = true;
            title = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringTable.lookup(1940157402), " "), IntegerUtils.integerToString(source.unlockLevel));
            subtitle = StringTable.lookup(456289809);
            description = StringTable.lookup(-774939319);
            score = 0;
        }
        // The value score is narrowed to int by the cast.
        timestamp = (int) source.getValueScore();
    }

    // Serialization

    private static final short kind_id = 26959;
    private static final short count_id = 858;
    private static final short rate_id = -4;
    private static final short flagged_id = 29393;
    private static final short level_rewards_id = -29944;
    private static final short level_id = 12199;
    private static final short title_id = -10048;
    private static final short description_id = 31969;
    private static final short subtitle_id = 26071;
    private static final short score_id = -2072;
    private static final short timestamp_id = 32457;
    private static final short categoryName_id = 12073;
    private static final short label_id = 6329;
}
