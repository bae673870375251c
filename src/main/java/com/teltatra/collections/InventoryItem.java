/*
 * Serializable record holding an item key and a quantity. readField fills a field by its short id
 * and defers unknown ids to Record. writeTo emits a fixed header int, the field count and then
 * only the fields that differ from their reset defaults. fieldCount applies the same tests as
 * writeFields, so the count written first matches the fields that follow.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.StringUtils;

public class InventoryItem extends Record {
    public int quantity;
    public String itemKey;

    public static InventoryItem create() {
        return new InventoryItem().reset();
    }

    public final InventoryItem reset() {
        self();
        this.quantity = 0;
        this.itemKey = "";
        return this;
    }

    @Override
    public void readField(Reader r, short fieldId) {
        switch (fieldId) {
            case -27840:
                this.itemKey = r.readString();
                break;
            case 29417:
                this.quantity = r.readVarInt();
                break;
            default:
                super.readField(r, fieldId);
        }
    }

    @Override
    public void writeTo(Writer w) {
        w.writeInt(-1839416078);
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(Writer w) {
        super.writeFields(w);
        // Quantity goes out as a var-int, matching the readVarInt in readField; 0 is skipped and
        // reads back as the reset default.
        if (this.quantity != 0) {
            w.writeShort((short) 29417);
            w.writeVarInt(this.quantity);
        }
        if (!StringUtils.stringEqualsNullSafe(this.itemKey, "") ) {
            w.writeShort((short) -27840);
            w.writeString(this.itemKey);
        }
    }

    @Override
    public int fieldCount() {
        int n = super.fieldCount();
        if (this.quantity != 0) {
            n = n + 1;
        }
        if (!StringUtils.stringEqualsNullSafe(this.itemKey, "") ) {
            n = n + 1;
        }
        return n;
    }
}
