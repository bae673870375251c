/*
 * Describes a sprite widget in serialized form. createNode makes an AnimatedNode, and applyTo
 * copies the sprite id, sprite name and starting frame onto it for AnimatedNode.measure to load
 * later. Each of these fields is written only when it differs from its initial value, so readField
 * leaves an absent field at the default set by initResourceNode.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.ui.style2.ComponentStyle;
import com.teltatra.ui.style2.NodeTemplate;
import com.teltatra.ui.style2.Widget;

public class ResourceNode extends ComponentStyle {

    public static ResourceNode create()
    {
        return new ResourceNode().initResourceNode();
    }
    
    public  Widget createNode() 
    {
        return AnimatedNode.create();
    }
    
    public ResourceNode()
    {
    }
    public int spriteId;
    public String spriteName;
    public int frame;

    
    public void applyTo(Widget w, NodeTemplate otherNode) 
    {
        super.applyTo(w, otherNode); 
        ResourceNode data = (ResourceNode) otherNode;
        AnimatedNode node = (AnimatedNode) w;
        node.spriteId   = data.spriteId;
        node.spriteName = data.spriteName;
        node.frame = data.frame;
    }
    
    @Override
     public void readField(Reader r, short key) {
        switch (key) {
        case (short) -9012:
            frame = r.readInt();
            break;
        case (short) 16378:
            spriteName = r.readString();
            break;
        case (short) 31238:
            spriteId = r.readInt();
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
    @Override
    public void writeTo(Writer writer) {
        writer.writeInt(1470004714);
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
        if (spriteId != 0) {
            writer.writeShort((short) 31238);
            writer.writeInt(spriteId);
        }
        // The name is written only when stringEqualsNullSafe does not report it equal to null;
        // fieldCount applies the same test.
        if (!StringUtils.stringEqualsNullSafe(spriteName, null)) {
            writer.writeShort((short) 16378);
            writer.writeString(spriteName);
        }
        if (frame != 0) {
            writer.writeShort((short) -9012);
            writer.writeInt(frame);
        }
    }

    /**
     * The number of fields to be written.
     *
     * @return the number of fields to be written.
     */
    @Override
    public int fieldCount() {
        // Must apply the same three conditions as writeFields, because writeTo writes this count
        // ahead of the fields it describes.
        int count = super.fieldCount();
        if (spriteId != 0) {
            count++;
        }
        if (!StringUtils.stringEqualsNullSafe(spriteName, null)) {
            count++;
        }
        if (frame != 0) {
            count++;
        }
        return count;
    }

     public final ResourceNode initResourceNode()
     {
         reset();
         // A zero id, null name and zero frame are the defaults that writeFields omits.
         spriteId = 0;
         spriteName = null;
         frame = 0;
         return this;
     }
}
