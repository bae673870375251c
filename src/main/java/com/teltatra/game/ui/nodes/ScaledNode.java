package com.teltatra.game.ui.nodes;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.style2.NodeTemplate;
import com.teltatra.ui.style2.Widget;

/**
 * Template for a TimerWidget; adds a scale field, stored under its own key, on top of
 * AnimatedWidgetData.
 */
public class ScaledNode extends AnimatedWidgetData {

    public static ScaledNode create() 
    {
        return new ScaledNode().resetDefaults();
    }
    
    public Widget createNode() 
    {
        return TimerWidget.create();
    }
    
     public ScaledNode() {
    }
     
     public float scale;

    
    public void applyTo(Widget w, NodeTemplate parent) 
    {
        super.applyTo(w, parent);
        // Both the template and the widget are cast, so only a ScaledNode with a TimerWidget may
        // be passed here; anything else throws ClassCastException.
        ScaledNode data = (ScaledNode) parent;
        TimerWidget node = (TimerWidget) w;
        
        node.direction  = data.direction;
        // The template's scale becomes the timer's duration.
        node.duration   = data.scale;
    }
    
     
     public void readField(Reader r, short key) {
        switch (key) {
        case (short) 29232:
            scale = r.readFloat();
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
        // Type tag, then the field count; readers expect the count before the keyed fields that
        // follow.
        writer.writeInt(1450017063);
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
        // A scale of exactly 5, the value resetDefaults sets, is not written; fieldCount must keep
        // this same test or the count will not match.
        if (!(scale == 5f)) {
            writer.writeShort((short) 29232);
            writer.writeFloat(scale);
        }
    }

    /**
     * The number of fields to be written.
     *
     * @return the number of fields to be written.
     */
    public int fieldCount() {
        int count = super.fieldCount();
        if (!(scale == 5f)) {
            count++;
        }
        return count;
    }

     public final ScaledNode resetDefaults()
     {
         initAnimatedWidgetData();
         scale =  5.0f;
         return this;
     }
}
