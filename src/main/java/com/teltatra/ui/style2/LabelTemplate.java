/*
 * Carries label settings, reads and writes them as tagged fields, and applies them to a
 * LabelStyle. The settings are the text or a string-table id, a font name, id and size, a bold
 * flag and several integer values. applyTo substitutes fallbacks for unset font values and picks
 * the label text from either the literal text or the string table. It then copies the remaining
 * values across. Each field is written and counted only when it differs from the default set in
 * initLabelTemplate.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class LabelTemplate
extends ComponentStyle {
    static public LabelTemplate createLabelTemplate() {
        LabelTemplate obj = new LabelTemplate();
        return obj.initLabelTemplate();
    }

    @Override public void applyTo(Widget target, NodeTemplate data) {
        super.applyTo(target, data);
        LabelTemplate tmp = (LabelTemplate)data;
        // The cast throws ClassCastException unless target is a LabelStyle.
        LabelStyle node = (LabelStyle)target;

        {
            int tmpInt = tmp.textColor;
            // The default textColor of -1 is negative, so an unset value is replaced by 16777215
            // before assignment.
            if (tmpInt < 0) tmpInt = 16777215;
            node.align = tmpInt;
        }

        node.fontKey = tmp.fontName;

        {
            int tmpInt = tmp.fontId;
            // An unset fontId of 0 is replaced by a fixed font id.
            if (tmpInt == 0) tmpInt = -303980165;
            node.fontId = tmpInt;
        }

        {
            float tmpFloat = tmp.fontSize;
            // The default fontSize of -1 becomes 14; otherwise the int template value is widened
            // to the node's float size.
            if (tmpFloat < 0.0f) tmpFloat = 14.0f;
            node.fontSize = tmpFloat;
        }

        // Runs only after both fallbacks, so the font is set from the final id and size.
        node.setFontSize(node.fontId, (int)node.fontSize);

        node.outlineColor = tmp.alignment;
        node.shadowColor = tmp.padding;

        // Literal text wins. The string table is used only when text is blank and stringId is set:
        // text "" with stringId 42 gives StringTable.lookup(42). With neither, node.text keeps its
        // previous value.
        if (!StringUtils.isBlank(tmp.text)) {
            node.text = tmp.text;
        }
        else if (tmp.stringId != -1) {
            node.text = StringTable.lookup(tmp.stringId);
        }

        // bold and stringId are copied whichever text source was used.
        node.bold = tmp.bold;
        node.stringId = tmp.stringId;
    }

    public int stringId;
    public String text;
    public boolean bold;
    public String fontName;
    public int textColor;
    public int fontId;
    /**
     * Whole units here; applyTo converts it to the node's float size.
     */
    public int fontSize;
    public int padding;
    public int alignment;

    /**
     * Ids not listed here go to the base style reader.
     */
    @Override public void readField(Reader parser, short fieldId) {
        switch (fieldId) {
            case -5227:
                stringId = parser.readInt();
                break;

            case -27840:
                text = parser.readString();
                break;

            case -13275:
                bold = parser.readBoolean();
                break;

            case -4838:
                fontName = parser.readString();
                break;

            case 23662:
                textColor = parser.readInt();
                break;

            case 10555:
                fontId = parser.readInt();
                break;

            case -5290:
                fontSize = parser.readInt();
                break;

            case -8278:
                padding = parser.readInt();
                break;

            case 27989:
                alignment = parser.readInt();
                break;

            default:
                super.readField(parser, fieldId);
                break;
        }
    }

    @Override public void writeTo(Writer writer) {
        writer.writeInt(-1305491827);
        writer.writeInt(fieldCount());

        writeFields(writer);
    }

    @Override public void writeFields(Writer writer) {
        super.writeFields(writer);

        // Each check mirrors a default from initLabelTemplate, so untouched fields add nothing to
        // the output.
        if (stringId != -1) {
            writer.writeShort((short)-5227);
            writer.writeInt(stringId);
        }

        if (!StringUtils.stringEqualsNullSafe(text, "")) {
            writer.writeShort((short)-27840);
            writer.writeString(text);
        }

        if (bold) {
            writer.writeShort((short)-13275);
            writer.writeBoolean(bold);
        }

        if (!StringUtils.stringEqualsNullSafe(fontName, "")) {
            writer.writeShort((short)-4838);
            writer.writeString(fontName);
        }

        if (textColor != -1) {
            writer.writeShort((short)23662);
            writer.writeInt(textColor);
        }

        if (fontId != 0) {
            writer.writeShort((short)10555);
            writer.writeInt(fontId);
        }

        if (fontSize != -1) {
            writer.writeShort((short)-5290);
            writer.writeInt(fontSize);
        }

        if (padding != 0) {
            writer.writeShort((short)-8278);
            writer.writeInt(padding);
        }

        if (alignment != 0) {
            writer.writeShort((short)27989);
            writer.writeInt(alignment);
        }
    }

    /**
     * Conditions must match writeFields one for one, or the count written by writeTo will disagree
     * with the fields that follow.
     */
    @Override public int fieldCount() {
        int count = super.fieldCount();

        if (stringId != -1) {
            ++count;
        }

        if (!StringUtils.stringEqualsNullSafe(text, "")) {
            ++count;
        }

        if (bold) {
            ++count;
        }

        if (!StringUtils.stringEqualsNullSafe(fontName, "")) {
            ++count;
        }

        if (textColor != -1) {
            ++count;
        }

        if (fontId != 0) {
            ++count;
        }

        if (fontSize != -1) {
            ++count;
        }

        if (padding != 0) {
            ++count;
        }

        if (alignment != 0) {
            ++count;
        }

        return count;
    }

    @Override public Widget createNode() {
        return LabelStyle.createLabel();
    }

    /**
     * reset() restores base style state. The values set after it define what counts as unset for
     * writeFields, fieldCount and the fallbacks in applyTo.
     */
    public final LabelTemplate initLabelTemplate() {
        reset();
        stringId = -1;
        text = "";
        bold = false;
        fontName = "";
        textColor = -1;
        fontId = 0;
        fontSize = -1;
        padding = 0;
        alignment = 0;
        return this;
    }
}
