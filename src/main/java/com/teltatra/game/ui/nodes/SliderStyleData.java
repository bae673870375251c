/*
 * Holds the template data for SliderStyle: it carries orientation, value and the value expression
 * name, and copies all three onto the widget. Each value is an optional tagged field. fieldCount
 * applies the same default tests as writeFields, so the count in the header matches the fields
 * written after the type id.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.ComponentStyle;
import com.teltatra.ui.style2.NodeTemplate;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SliderStyleData extends ComponentStyle {
    public int orientation;
    public float value;
    public String valueName;

    public Widget createNode() {
        return SliderStyle.create();
    }

    public static SliderStyleData create() {
        return new SliderStyleData().initSliderStyleData();
    }

    public final SliderStyleData initSliderStyleData() {
        reset();
        // Zero, null and 0 are the defaults, and none of them is written.
        this.value = 0.0f;
        this.valueName = null;
        this.orientation = 0;
        return this;
    }

    public void applyTo(Widget nodeTo, NodeTemplate data) {
        super.applyTo(nodeTo, data);
        SliderStyleData data2 = (SliderStyleData) data;
        SliderStyle sliderStyle = (SliderStyle) nodeTo;
        // The starting value is copied, but at runtime a non-empty valueName replaces it on the
        // next update while nothing is touched.
        sliderStyle.value = data2.value;
        sliderStyle.valueName = data2.valueName;
        sliderStyle.orientation = data2.orientation;
    }

    public void readField(Reader reader, short field) {
        // The three tags map to their fields, and other tags go to the superclass.
        switch (field) {
            case (short) -5729:
                this.orientation = reader.readInt();
                return;
            case (short) 16935:
                this.value = reader.readFloat();
                return;
            case (short) 26414:
                this.valueName = reader.readString();
                return;
            default:
                super.readField(reader, field);
                return;
        }
    }

    public void writeTo(Writer writer) {
        // The type id, then the field count, then the fields.
        writer.writeInt(-1685805347);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    public void writeFields(Writer writer) {
        super.writeFields(writer);
        // In Java -0.0f compares equal to 0.0f, so it is skipped as well and reads back as the
        // default 0.
        if (this.value != 0.0f) {
            writer.writeShort((short) 16935);
            writer.writeFloat(this.value);
        }
        if (!StringUtils.stringEqualsNullSafe(this.valueName, null)) {
            writer.writeShort((short) 26414);
            writer.writeString(this.valueName);
        }
        if (this.orientation != 0) {
            writer.writeShort((short) -5729);
            writer.writeInt(this.orientation);
        }
    }

    /**
     * Example: value 0.5, a null name and orientation 1 give the superclass count plus 2.
     */
    public int fieldCount() {
        int count = super.fieldCount();
        if (this.value != 0.0f) {
            count++;
        }
        if (!StringUtils.stringEqualsNullSafe(this.valueName, null)) {
            count++;
        }
        if (this.orientation != 0) {
            return count + 1;
        }
        return count;
    }
}
