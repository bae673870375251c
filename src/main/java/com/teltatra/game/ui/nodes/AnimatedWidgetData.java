/*
 * Holds the template data for AnimatedWidget: it creates the widget, copies direction onto it, and
 * reads and writes direction as an optional tagged field. writeTo emits a type id, then the field
 * count, then the fields. fieldCount and writeFields must skip the same default values so the
 * count matches what is written.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.NodeTemplate;
import com.teltatra.ui.style2.SingleChildNode;
import com.teltatra.ui.style2.Widget;

public class AnimatedWidgetData extends SingleChildNode {
    public int direction;

    public static AnimatedWidgetData create() {
        return new AnimatedWidgetData().initAnimatedWidgetData();
    }

    public final AnimatedWidgetData initAnimatedWidgetData() {
        initDefaults();
        // Zero is the default, and writeFields and fieldCount both leave it out.
        this.direction = 0;
        return this;
    }

    public Widget createNode() {
        return AnimatedWidget.create();
    }

    public void applyTo(Widget nodeTo, NodeTemplate data) {
        super.applyTo(nodeTo, data);
        ((AnimatedWidget) nodeTo).direction = ((AnimatedWidgetData) data).direction;
    }

    public void readField(Reader reader, short field) {
        // Tags not handled here go to the superclass, so the inherited fields still load.
        switch (field) {
            case (short) -5729:
                this.direction = reader.readInt();
                return;
            default:
                super.readField(reader, field);
                return;
        }
    }

    public void writeTo(Writer writer) {
        writer.writeInt(2065131953);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    public void writeFields(Writer writer) {
        super.writeFields(writer);
        // A direction of 0 writes nothing and reads back as the default set in
        // initAnimatedWidgetData.
        if (this.direction != 0) {
            writer.writeShort((short) -5729);
            writer.writeInt(this.direction);
        }
    }

    public int fieldCount() {
        int count = super.fieldCount();
        if (this.direction != 0) {
            return count + 1;
        }
        return count;
    }
}
