/*
 * Holds the template data for SlidingPanel: it carries a nested ComponentStyle for the handle and
 * a direction. applyTo builds the handle widget from that style, attaches it to the panel's owner
 * and fills any unset font name or offset from the panel's own values. It then applies the style
 * and hands both the handle and the direction to the panel. The handle style is written as a
 * nested object field.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.ComponentStyle;
import com.teltatra.ui.style2.NodeTemplate;
import com.teltatra.ui.style2.SingleChildNode;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SlidingPanelData extends SingleChildNode {
    public ComponentStyle content;
    public int direction;

    public Widget createNode() {
        return SlidingPanel.create();
    }

    public static SlidingPanelData create() {
        return new SlidingPanelData().initSlidingPanelData();
    }

    public final SlidingPanelData initSlidingPanelData() {
        initDefaults();
        // Null content and direction 0 are the defaults, and neither is written.
        this.content = null;
        this.direction = 0;
        return this;
    }

    public void applyTo(Widget nodeTo, NodeTemplate data) {
        super.applyTo(nodeTo, data);
        SlidingPanelData data2 = (SlidingPanelData) data;
        SlidingPanel slidingPanel = (SlidingPanel) nodeTo;
        // Without content, neither the handle nor the direction is set on the panel, so its
        // content stays null.
        if (data2.content != null) {
            Widget content = data2.content.createNode();
            // The handle joins the same owner as the panel.
            content.attachOwner(nodeTo.getOwner());
            // The handle inherits unset style values from the panel.
            if (StringUtils.isEmpty(data2.content.fontName)) {
                // These writes change the nested template itself, so the inherited values stay in
                // it and are written by later writeTo calls. An explicit offset of 0 cannot be
                // told apart from an unset one.
                data2.content.fontName = data2.fontName;
            }
            if (data2.content.offsetX == 0.0f) {
                data2.content.offsetX = data2.offsetX;
            }
            if (data2.content.offsetY == 0.0f) {
                data2.content.offsetY = data2.offsetY;
            }
            // The style is applied after the inherited values are filled in, so the handle sees
            // them.
            data2.content.applyTo(content, data2.content);
            slidingPanel.content = content;
            slidingPanel.direction = data2.direction;
        }
    }

    public void readField(Reader reader, short field) {
        switch (field) {
            case (short) 6029:
                this.direction = reader.readInt();
                return;
            case (short) 27588:
                // The cast throws a ClassCastException if the stored object is not a
                // ComponentStyle.
                this.content = (ComponentStyle) reader.readObject();
                return;
            default:
                super.readField(reader, field);
                return;
        }
    }

    public void writeTo(Writer writer) {
        // The type id, then fieldCount, then the fields.
        writer.writeInt(-274699530);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    public void writeFields(Writer writer) {
        super.writeFields(writer);
        if (this.content != null) {
            writer.writeShort((short) 27588);
            writer.writeObject(this.content);
        }
        if (this.direction != 0) {
            writer.writeShort((short) 6029);
            writer.writeInt(this.direction);
        }
    }

    /**
     * Example: content set and direction 2 give the superclass count plus 2.
     */
    public int fieldCount() {
        int count = super.fieldCount();
        if (this.content != null) {
            count++;
        }
        if (this.direction != 0) {
            return count + 1;
        }
        return count;
    }
}
