/*
 * A serializable container description. It writes only the fields that differ from the values
 * reset assigns and reads them back by field id. On applyTo it replaces the widget's view with one
 * built from content, copies label, clipping, alignment and offsets, and lays the widget out.
 * fieldCount, writeFields and readField must agree on the same ids and the same default checks, or
 * a reader would consume the wrong number of fields.
 */
package com.teltatra.ui;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.ComponentStyle;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ContainerBuilder extends WidgetBuilder{
    public String label;
    public String widthSpec;
    public String heightSpec;
    public int alignH;
    public int alignV;
    public boolean clipped;
    public float offsetX;
    public float offsetY;
    public ComponentStyle content;

    public static ContainerBuilder create() {
        return new ContainerBuilder().reset();
    }

    @Override
    public void writeTo(Writer writer) {
        // The order is a constant int, then the number of fields that follow, then the fields; the
        // count comes from fieldCount, so it must match exactly what writeFields emits.
        writer.writeInt(529570271);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        // Superclass fields go first, then each field as a short id followed by its value; a field
        // still at its reset default is omitted, so alignH of 2 writes nothing.
        super.writeFields(writer);
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            writer.writeShort((short) 12073);
            writer.writeString(label);
        }
        if (!StringUtils.stringEqualsNullSafe(widthSpec, "")) {
            writer.writeShort((short) 10224);
            writer.writeString(widthSpec);
        }
        if (!StringUtils.stringEqualsNullSafe(heightSpec, "")) {
            writer.writeShort((short) 4824);
            writer.writeString(heightSpec);
        }
        if (alignH != 2) {
            writer.writeShort((short) -749);
            writer.writeInt(alignH);
        }
        if (alignV != 2) {
            writer.writeShort((short) 2055);
            writer.writeInt(alignV);
        }
        if (offsetX != 0.0F) {
            writer.writeShort((short) 10572);
            writer.writeFloat(offsetX);
        }
        if (offsetY != 0.0F) {
            writer.writeShort((short) 28381);
            writer.writeFloat(offsetY);
        }
        if (content != null) {
            writer.writeShort((short) 12504);
            writer.writeObject(content);
        }
        if (clipped) {
            writer.writeShort((short) 6518);
            writer.writeBoolean(clipped);
        }
    }

    @Override
    public int fieldCount() {
        // Each condition mirrors one in writeFields, so adding a field means changing both, and
        // readField, together.
        int val = super.fieldCount();
        if (!StringUtils.stringEqualsNullSafe(label, "")) val++;
        if (!StringUtils.stringEqualsNullSafe(widthSpec, "")) val++;
        if (!StringUtils.stringEqualsNullSafe(heightSpec, "")) val++;
        if (alignH != 2) val++;
        if (alignV != 2) val++;
        if (offsetX != 0.0F) val += 1;
        if (offsetY != 0.0F) val += 1;
        if (content != null) val++;
        if (clipped) val++;
        return val;
    }

    @Override
    public void readField(Reader reader, short fieldId) {
        // Ids not handled here fall to the superclass, so they must not clash with the ids it
        // reads; fields absent from the stream keep whatever value the instance already holds.
        switch (fieldId) {
        case 6518:
            clipped = reader.readBoolean();
            break;
        case 4824:
            heightSpec = reader.readString();
            break;
        case 10224:
            widthSpec = reader.readString();
            break;
        case 12073:
            label = reader.readString();
            break;
        case 12504:
            content = (ComponentStyle) reader.readObject();
            break;
        case 2055:
            alignV = reader.readInt();
            break;
        case 28381:
            offsetY = reader.readFloat();
            break;
        case 10572:
            offsetX = reader.readFloat();
            break;
        case -749:
            alignH = reader.readInt();
            break;
        default:
            super.readField(reader, fieldId);
            break;
        }
    }

    @Override
    public Widget newWidget() {
        return Widget.create();
    }

    @Override
    public void applyTo(final Widget widget, final WidgetBuilder builder, final int templateId) {
        final ContainerBuilder charm = (ContainerBuilder) builder;
        widget.templateId = templateId;
        BaseProps sheet = null;
        // The style sheet is taken from the old view, and onLayoutComplete is called on that view,
        // before it is replaced, so the new view inherits the sheet; with no old view, null is
        // set.
        if (widget.view != null) {
            sheet = widget.view.getStyleSheet();
        }
        if (widget.view != null) {
            widget.view.onLayoutComplete();
        }
        widget.view = com.teltatra.ui.style2.NodeTemplate.instantiate(widget, charm.content);
        widget.view.setStyleSheet(sheet);
        widget.label = charm.label;
        widget.clipped = charm.clipped;
        // A blank spec falls back to 100%; width is parsed against DeviceInfo.pendingCount and
        // height against DeviceInfo.lastStatus.
        float w = com.teltatra.ui.style2.Widget.parseDimension(StringUtils.isBlank(charm.widthSpec)
                        ? "100%"
                        : charm.widthSpec,
                DeviceInfo.pendingCount);

        float h = com.teltatra.ui.style2.Widget.parseDimension(StringUtils.isBlank(charm.heightSpec)
                ? "100%"
                : charm.heightSpec, DeviceInfo.lastStatus);
        widget.alignH = charm.alignH;
        widget.alignV = charm.alignV;
        widget.setPosX(charm.offsetX);
        widget.setPosY(charm.offsetY);
        // The position was just set to the same values passed here, so forceUpdate true is what
        // makes layout measure and place the new view.
        widget.layout(w, h, widget.alignH, widget.alignV, widget.getPosX(), widget.getPosY(), true);
    }

    public final ContainerBuilder reset() {
        // These defaults are the ones writeFields and fieldCount test against when deciding to
        // skip a field.
        complete();
        this.label = "";
        this.widthSpec = "";
        this.heightSpec = "";
        this.alignH = 2;
        this.alignV = 2;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.content = null;
        this.clipped = false;
        return this;
    }
}
