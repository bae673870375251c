/*
 * Holds the template data for CheckboxButtonStyle: it carries the checked expression name and the
 * checked and unchecked image ids and names. applyTo copies all five values onto the widget, which
 * then resolves the names itself. Each value is an optional tagged field, and readField maps each
 * tag back to its field in any order. writeTo writes a type id, the field count and then the
 * fields, so fieldCount must test exactly the conditions that writeFields tests.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.ButtonTemplate;
import com.teltatra.ui.style2.NodeTemplate;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class CheckboxButtonStyleData extends ButtonTemplate {
    public String checkedImageName;
    public int checkedImage;
    public String checkedName;
    public String uncheckedImageName;
    public int uncheckedImage;

    public Widget createNode() {
        return CheckboxButtonStyle.create();
    }

    public static CheckboxButtonStyleData create() {
        return new CheckboxButtonStyleData().initCheckboxButtonStyleData();
    }

    public final CheckboxButtonStyleData initCheckboxButtonStyleData() {
        // Zero ids and null names are the defaults, and none of them is written.
        initButtonTemplate();
        this.checkedImage = 0;
        this.checkedImageName = null;
        this.uncheckedImage = 0;
        this.uncheckedImageName = null;
        this.checkedName = null;
        return this;
    }

    public void applyTo(Widget node, NodeTemplate data) {
        // The superclass copies the inherited button settings first; both casts then need the
        // matching widget and data types.
        super.applyTo(node, data);
        CheckboxButtonStyleData typedData = (CheckboxButtonStyleData) data;
        CheckboxButtonStyle typedNode = (CheckboxButtonStyle) node;
        typedNode.checkedImage = typedData.checkedImage;
        // The names are copied along with the ids because at runtime the widget lets a non-null
        // name override its id.
        typedNode.checkedImageName = typedData.checkedImageName;
        typedNode.uncheckedImage = typedData.uncheckedImage;
        typedNode.uncheckedImageName = typedData.uncheckedImageName;
        typedNode.checkedName = typedData.checkedName;
    }

    public void readField(Reader reader, short field) {
        // Each tag selects one field, and any other tag goes to the superclass, so the order of
        // fields in the stream does not matter.
        switch (field) {
            case (short) -22892:
                this.checkedName = reader.readString();
                return;
            case (short) -19491:
                this.uncheckedImage = reader.readInt();
                return;
            case (short) -18915:
                this.checkedImage = reader.readInt();
                return;
            case (short) -11999:
                this.checkedImageName = reader.readString();
                return;
            case (short) -11869:
                this.uncheckedImageName = reader.readString();
                return;
            default:
                super.readField(reader, field);
                return;
        }
    }

    public void writeTo(Writer writer) {
        // The header is the type id followed by the field count that a reader uses to know how
        // many tagged fields follow.
        writer.writeInt(174306922);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    public void writeFields(Writer writer) {
        super.writeFields(writer);
        // Fields that hold defaults are skipped here, and fieldCount applies the same tests, so
        // the count in the header stays right.
        if (this.checkedImage != 0) {
            writer.writeShort((short) -18915);
            writer.writeInt(this.checkedImage);
        }
        if (!StringUtils.stringEqualsNullSafe(this.checkedImageName, null)) {
            writer.writeShort((short) -11999);
            writer.writeString(this.checkedImageName);
        }
        if (this.uncheckedImage != 0) {
            writer.writeShort((short) -19491);
            writer.writeInt(this.uncheckedImage);
        }
        if (!StringUtils.stringEqualsNullSafe(this.uncheckedImageName, null)) {
            writer.writeShort((short) -11869);
            writer.writeString(this.uncheckedImageName);
        }
        if (!StringUtils.stringEqualsNullSafe(this.checkedName, null)) {
            writer.writeShort((short) -22892);
            writer.writeString(this.checkedName);
        }
    }

    /**
     * Example: checkedImage 5 and checkedName set, with the other values at their defaults, gives
     * the superclass count plus 2, matching the two fields that writeFields emits.
     */
    public int fieldCount() {
        int count = super.fieldCount();
        if (this.checkedImage != 0) {
            count++;
        }
        if (!StringUtils.stringEqualsNullSafe(this.checkedImageName, null)) {
            count++;
        }
        if (this.uncheckedImage != 0) {
            count++;
        }
        if (!StringUtils.stringEqualsNullSafe(this.uncheckedImageName, null)) {
            count++;
        }
        if (!StringUtils.stringEqualsNullSafe(this.checkedName, null)) {
            return count + 1;
        }
        return count;
    }
}
