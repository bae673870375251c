/*
 * Two-int record derived from a MovieSetItem. populateFields takes kind from source.data.count and
 * value from source.frame.getScaledPrice(). Each field is written as a tag and an int only when it
 * is non-zero.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.movieset.screen.item.MovieSetItem;

public class StatusEntry extends Record {
    public static final int TYPE_ID = -143294852;
    public int kind;
    public int value;

    public MovieSetItem source;

    /**
     * Skips reset(), but populateFields assigns both fields anyway.
     */
    public static StatusEntry fromSource(MovieSetItem source) {
        return new StatusEntry().setSource(source);
    }

    public static StatusEntry create() {
        return new StatusEntry().reset();
    }

    @Override
    public void readField(Reader buffer, short fieldId) {
        switch (fieldId) {
            // The count_id tag carries kind and price_coins_id carries value. writeFields must
            // pair them the same way.
            case count_id:
                kind = buffer.readInt();
                break;
            case price_coins_id:
                value = buffer.readInt();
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
        // For example, kind 2 with value 0 writes the super count plus 1 and only the count_id
        // tag.
        if (kind != 0) {
            buffer.writeShort(count_id);
            buffer.writeInt(kind);
        }
        if (value != 0) {
            buffer.writeShort(price_coins_id);
            buffer.writeInt(value);
        }
    }

    @Override
    public int fieldCount() {
        int result = super.fieldCount();
        if (kind != 0) {
            result++;
        }
        if (value != 0) {
            result++;
        }
        return result;
    }

    // Methods

    public final StatusEntry reset() {
        self();
        kind = 0;
        value = 0;
        return this;
    }

    public final StatusEntry setSource(MovieSetItem source) {
        self();
        this.source = source;
        populateFields();
        return this;
    }

    /**
     * source must be non-null and have non-null data and frame.
     */
    public final void populateFields() {
        kind = source.data.count;
        value = source.frame.getScaledPrice();
    }

    // Serialization

    private static final short count_id = 26959;
    private static final short price_coins_id = -19914;
}
