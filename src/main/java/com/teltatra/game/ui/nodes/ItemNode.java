package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.Widget;

/**
 * Template for a GroupItemNode tab. It adds no fields, so reading, writing and counting all come
 * from CheckboxButtonStyleData, and only the type tag differs.
 */
public class ItemNode extends CheckboxButtonStyleData {

    public static ItemNode create() 
    {
        return new ItemNode().initItemNode();
    }
    
    public Widget createNode() 
    {
        // GroupTemplateNode.applyTo casts this widget to GroupItemNode, so the type must stay as
        // it is.
        return GroupItemNode.create();
    }
    
    public ItemNode() {
        super();
    }

    @Override
    public void readField(Reader r, short key) {
        super.readField(r, key);
    }

    /**
     * Writes to an external stream.
     *
     * @param writer The stream to write to.
     */
    @Override
    public void writeTo(Writer writer) {
        // Only this type tag tells an ItemNode apart from its parent type in the stream.
        writer.writeInt(-1011941863);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    /**
     * Writes only the fields to an external stream.
     *
     * @param writer The stream to write to.
     */
    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);

    }

    /**
     * The number of fields to be written.
     *
     * @return the number of fields to be written.
     */
    @Override
    public int fieldCount() {
        int count = super.fieldCount();
        return count;
    }

    public final ItemNode initItemNode() {
        super.initCheckboxButtonStyleData();
        return this;
    }

}
