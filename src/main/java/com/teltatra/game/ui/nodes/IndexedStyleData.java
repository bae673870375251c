/*
 * Holds the template data for IndexedStyle: it carries an index and an index expression name,
 * copies both onto the widget, and stores them as optional tagged fields after the inherited image
 * data. writeTo writes a type id, the count and the fields. fieldCount and writeFields share the
 * same default checks so the header count matches the fields written.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.ImageStyleData;
import com.teltatra.ui.style2.NodeTemplate;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class IndexedStyleData extends ImageStyleData {
    public String indexName;
    public int index;

    public Widget createNode() {
        return IndexedStyle.create();
    }

    public static IndexedStyleData create() {
        return new IndexedStyleData().initIndexedStyleData();
    }

    public final IndexedStyleData initIndexedStyleData() {
        resetImageData();
        this.index = 0;
        // indexName starts as the same literal that writeFields and fieldCount compare against, so
        // an untouched name is never written.
        this.indexName = "";
        return this;
    }

    public void applyTo(Widget nodeTo, NodeTemplate data) {
        super.applyTo(nodeTo, data);
        IndexedStyleData data2 = (IndexedStyleData) data;
        IndexedStyle indexedStyle = (IndexedStyle) nodeTo;
        // Both values are copied so the widget can resolve indexName over the stored index.
        indexedStyle.index = data2.index;
        indexedStyle.indexName = data2.indexName;
    }

    public void readField(Reader reader, short field) {
        // Tags not listed here go to the superclass.
        switch (field) {
            case (short) -27074:
                this.index = reader.readInt();
                return;
            case (short) -8603:
                this.indexName = reader.readString();
                return;
            default:
                super.readField(reader, field);
                return;
        }
    }

    public void writeTo(Writer writer) {
        // The type id is followed by fieldCount and then the fields.
        writer.writeInt(1474814867);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    public void writeFields(Writer writer) {
        super.writeFields(writer);
        // A zero index is the default and is left out of the output.
        if (this.index != 0) {
            writer.writeShort((short) -27074);
            writer.writeInt(this.index);
        }
        if (!StringUtils.stringEqualsNullSafe(this.indexName, "")) {
            writer.writeShort((short) -8603);
            writer.writeString(this.indexName);
        }
    }

    /**
     * Example: index 3 and a set name give the superclass count plus 2, and a default name gives
     * plus 1.
     */
    public int fieldCount() {
        int count = super.fieldCount();
        if (this.index != 0) {
            count++;
        }
        if (StringUtils.stringEqualsNullSafe(this.indexName, "")) {
            return count;
        }
        return count + 1;
    }
}
