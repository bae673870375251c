/*
 * Holds the serialized description of a tabbed group and turns it into a GroupNode. applyTo builds
 * one tab per non-null entry of items, fills font and offsets that an entry leaves unset from the
 * group's own values, and links each tab back to the node. Serialization keeps a single field for
 * items, present only when items is non-null.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.SeptenaryArrayList;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.ui.style2.ArrayNode;
import com.teltatra.ui.style2.NodeTemplate;
import com.teltatra.ui.style2.Widget;

public class GroupTemplateNode extends ArrayNode {

    public GroupTemplateNode() {
    }


    /**
     * Each entry's createNode must return a GroupItemNode, since applyTo casts the created widget
     * to that type.
     */
    public ItemNode items[];


    public  void applyTo(Widget w, NodeTemplate otherNode) {
        super.applyTo(w, otherNode);
        GroupTemplateNode data = (GroupTemplateNode) otherNode;
        GroupNode node = (GroupNode) w;

        if (data.items != null) {
            node.tabs = SeptenaryArrayList.create();
            for (int i = 0; i < data.items.length; i++) {
                
                // Null entries make no tab, but index still records the array position i, counting
                // skipped entries.
                if(data.items[i]!=null){
                    Widget child = data.items[i].createNode();
                    child.attachOwner(w.getOwner());
                    // The inherited font and offsets are written into the entry itself, so they
                    // remain on the template after this call; an offset of 0 counts as unset.
                    if(StringUtils.isEmpty(data.items[i].fontName)){
                        data.items[i].fontName = data.fontName;
                    }
                    if(data.items[i].offsetX==0){
                        data.items[i].offsetX = data.offsetX ; 
                    }
                    if(data.items[i].offsetY==0){
                        data.items[i].offsetY = data.offsetY ; 
                    }
                    data.items[i].applyTo(child, data.items[i]);
                    GroupItemNode thisC = (GroupItemNode) child;
                    thisC.parent = node;
                    thisC.index = i;
                    
                    node.tabs.add(thisC);
                    // The entry at array position 0 starts checked; if it is null, no tab is
                    // checked here.
                    if(i==0){
                        node.tabs.get(i).checked = true;
                    }
                }
            }
        }
    }

    /**
     * Reads in field from a stream
     *
     * @param r the input stream.
     * @param key the key of the field to be read.
     */
    public void readField(Reader r, short key) {
        int len;
        switch (key) {
        case (short) -31713:
            len = r.readInt();
            // A length of -1 reads back as a null array; otherwise exactly len objects follow,
            // each cast to ItemNode.
            if (len == -1) {
                items = null;
            } else {
                items = new ItemNode[len];
                for (int i = 0; i < len; i++) {
                    items[i] = (ItemNode) r.readObject();
                }
            }

            break;
        default:
            super.readField(r, key);
            break;
        }

    }

    /**
     * Writes to an external stream.
     *
     * @param writer The stream to write to.
     */
    public void writeTo(Writer writer) {
        writer.writeInt(-549438009);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    /**
     * Writes only the fields to an external stream.
     *
     * @param writer The stream to write to.
     */
    public void writeFields(Writer writer) {
        super.writeFields(writer);

        // A missing key stands for null, so fieldCount counts this field under the same condition;
        // writeTo writes that count before the fields, and the two must agree.
        if (items != null) {
            writer.writeShort((short) -31713);
            writer.writeInt(items.length);
            for (int i = 0; i < items.length; i++) {
                writer.writeObject(items[i]);
            }
        }
    }

    /**
     * The number of fields to be written.
     *
     * @return the number of fields to be written.
     */
    public int fieldCount() {
        int count = super.fieldCount();
        if (items != null) {
            count++;
        }
        return count;
    }

    public static GroupTemplateNode create() 
    {
        return new GroupTemplateNode().initGroupTemplateNode();
    }
    
    public  Widget createNode()
    {
        return GroupNode.create();
    }
    
    
    public final GroupTemplateNode initGroupTemplateNode() {
        initDefaults();
        items = null;
        return this;
    }

}
