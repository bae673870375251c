/*
 * Describes an icon by a resource id and a source string, serializes both as tagged fields, and
 * copies them onto an Icon in applyTo after the base style is applied. resourceId -1 and a null
 * source count as unset: writeFields skips them and fieldCount does not count them.
 * initIconTemplate starts from those values.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class IconTemplate
extends ComponentStyle {
    static public IconTemplate createIconTemplate() {
        IconTemplate obj = new IconTemplate();
        return obj.initIconTemplate();
    }

    /**
     * Both values are copied even when unset, so applying a fresh template sets the icon's
     * resourceId to -1 and its source to null.
     */
    @Override public void applyTo(Widget target, NodeTemplate data) {
        super.applyTo(target, data);
        IconTemplate tmp = (IconTemplate)data;
        Icon node = (Icon)target;
        node.resourceId = tmp.resourceId;
        node.source = tmp.source;
    }

    public int resourceId;
    public String source;

    /**
     * Unknown ids fall through to the base style's reader.
     */
    @Override public void readField(Reader parser, short fieldId) {
        switch (fieldId) {
            case 19303:
                resourceId = parser.readInt();
                break;

            case -9593:
                source = parser.readString();
                break;

            default:
                super.readField(parser, fieldId);
                break;
        }
    }

    @Override public void writeTo(Writer writer) {
        writer.writeInt(-1108880152);
        writer.writeInt(fieldCount());

        writeFields(writer);
    }

    @Override public void writeFields(Writer writer) {
        super.writeFields(writer);

        if (resourceId != -1) {
            writer.writeShort((short)19303);
            writer.writeInt(resourceId);
        }

        if (!StringUtils.stringEqualsNullSafe(source, null)) {
            writer.writeShort((short)-9593);
            writer.writeString(source);
        }
    }

    /**
     * Counts under the same conditions writeFields uses, keeping the header count equal to the
     * fields written.
     */
    @Override public int fieldCount() {
        int count = super.fieldCount();

        if (resourceId != -1) {
            ++count;
        }

        if (!StringUtils.stringEqualsNullSafe(source, null)) {
            ++count;
        }

        return count;
    }

    @Override public Widget createNode() {
        return Icon.createIcon();
    }

    /**
     * reset() restores the base style before the icon's own defaults are set.
     */
    public final IconTemplate initIconTemplate() {
        reset();
        resourceId = -1;
        source = null;
        return this;
    }
}
