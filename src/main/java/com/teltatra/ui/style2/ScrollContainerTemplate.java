/*
 * Holds the two scroll direction flags of a scroll container, reads and writes them as tagged
 * fields, and copies them onto a ScrollContainer in applyTo after the base single-child settings
 * are applied. createNode builds the matching container type. Flags that are false are neither
 * written nor counted.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

public class ScrollContainerTemplate
extends SingleChildNode {
    static public ScrollContainerTemplate createScrollContainerTemplate() {
        ScrollContainerTemplate obj = new ScrollContainerTemplate();
        return obj.initScrollContainerTemplate();
    }

    /**
     * Throws ClassCastException unless data is a ScrollContainerTemplate and target is a
     * ScrollContainer.
     */
    @Override public void applyTo(Widget target, NodeTemplate data) {
        super.applyTo(target, data);
        ScrollContainerTemplate tmp = (ScrollContainerTemplate)data;
        ScrollContainer node = (ScrollContainer)target;
        node.scrollVertical = tmp.scrollVertical;
        node.scrollHorizontal = tmp.scrollHorizontal;
    }

    public boolean scrollVertical;
    public boolean scrollHorizontal;

    /**
     * Other ids are handled by the base reader.
     */
    @Override public void readField(Reader parser, short fieldId) {
        switch (fieldId) {
            case -12791:
                scrollVertical = parser.readBoolean();
                break;

            case 31673:
                scrollHorizontal = parser.readBoolean();
                break;

            default:
                super.readField(parser, fieldId);
                break;
        }
    }

    /**
     * A fixed int, then the field count, then the fields; the count comes from fieldCount, so it
     * must agree with writeFields.
     */
    @Override public void writeTo(Writer writer) {
        writer.writeInt(1787050483);
        writer.writeInt(fieldCount());

        writeFields(writer);
    }

    @Override public void writeFields(Writer writer) {
        super.writeFields(writer);

        if (scrollVertical) {
            writer.writeShort((short)-12791);
            writer.writeBoolean(scrollVertical);
        }

        if (scrollHorizontal) {
            writer.writeShort((short)31673);
            writer.writeBoolean(scrollHorizontal);
        }
    }

    /**
     * Counts a flag only when writeFields would write it, that is, when it is true.
     */
    @Override public int fieldCount() {
        int count = super.fieldCount();

        if (scrollVertical) {
            ++count;
        }

        if (scrollHorizontal) {
            ++count;
        }

        return count;
    }

    @Override public Widget createNode() {
        return ScrollContainer.createScrollContainer();
    }

    /**
     * Both flags start false, matching the skip conditions, so a fresh template writes only base
     * fields.
     */
    public final ScrollContainerTemplate initScrollContainerTemplate() {
        initDefaults();
        scrollVertical = false;
        scrollHorizontal = false;
        return this;
    }
}
