/*
 * Serializes a record holding an item id and a category. writeTo emits the class id, the field
 * count and then only the non-empty fields, and readField restores them by field id, passing
 * unknown ids to the base record. fieldCount and writeFields test the same conditions, so the
 * count written ahead of the fields matches what follows.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ItemInfoRequest extends Record {

    /**
     * Both strings start empty, so a fresh request writes neither field.
     */
    public final ItemInfoRequest init() {
        self();
        itemId = "";
        category = "";

        return this;
    }

    @Override
    public void readField(Reader reader, short fieldId) {
        String stringValue = null;
        switch (fieldId) {
            case ItemInfoRequest.FIELD_ID_CATEGORY:
                stringValue = reader.readString();
                category = stringValue;
                break;
            case ItemInfoRequest.FIELD_ID_ITEM_ID:
                stringValue = reader.readString();
                itemId = stringValue;
                break;
            default:
                super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        // The item id is written before the category, while readField accepts the two in either
        // order.
        if (!StringUtils.stringEqualsNullSafe(itemId, "")) { //$NON-NLS-1$
            writer.writeShort(FIELD_ID_ITEM_ID);
            writer.writeString(itemId);
        }

        if (!StringUtils.stringEqualsNullSafe(category, "")) { //$NON-NLS-1$
            writer.writeShort(FIELD_ID_CATEGORY);
            writer.writeString(category);
        }
    }

    @Override
    public int fieldCount() {
        int count = super.fieldCount();
        // With itemId "a" and an empty category, this adds one to the base count, matching the
        // single field that writeFields emits.
        if (!StringUtils.stringEqualsNullSafe(itemId, "")) { //$NON-NLS-1$
            count++;
        }

        if (!StringUtils.stringEqualsNullSafe(category, "")) { //$NON-NLS-1$
            count++;
        }

        return count;
    }

    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(CLASS_ID);
        writer.writeInt(this.fieldCount());
        writeFields(writer);
    }

    private static final int CLASS_ID = 0x33169336;

    private static final short FIELD_ID_CATEGORY = (short) 0x64B3;
    private static final short FIELD_ID_ITEM_ID = (short) 0x7CBF;

    public String category;
    public String itemId;

    static public ItemInfoRequest create() {
        ItemInfoRequest result = new ItemInfoRequest();
        return result.init();
    }
}
