/*
 * Builder for a size-constrained box that also carries an alignment value: it creates an
 * AnchoredWidget and copies alignment onto it after the inherited size settings. Serialization
 * writes a class-specific leading int, then the field count, then the fields. Alignment is stored
 * as a short key plus an int only when it is nonzero, and fieldCount and readField follow the same
 * rule, so the count matches what was written.
 */
package com.teltatra.ui.layout;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.Widget;
import com.teltatra.ui.WidgetBuilder;

public class AlignedBox extends ConstrainedBoxBase {
    /**
     * initAlignedDefaults sets this to 0, the value writeFields leaves out.
     */
    public int alignment;
    
    public static AlignedBox create() {
        AlignedBox result = new AlignedBox();
        return result.initAlignedDefaults();
    }
    
    @Override
    public void writeTo(Writer stream) {
        stream.writeInt(-1894752269);
        stream.writeInt(fieldCount());
        writeFields(stream);
    }
    
    public final AlignedBox initAlignedDefaults() {
        this.initDefaults();
        this.alignment = 0;
        return this;
    }
    
    @Override
    public Widget newWidget() {
        Widget result = AnchoredWidget.create();
        return result;
    }
    
    @Override
    public void applyTo(Widget target, WidgetBuilder base, int assetMap) {
        super.applyTo(target, base, assetMap);
        // Both casts throw ClassCastException unless base is an AlignedBox and target is an
        // AnchoredWidget, the type newWidget returns.
        AlignedBox t = (AlignedBox) base;
        AnchoredWidget o = (AnchoredWidget) target;
        o.alignment = t.alignment;
    }

    @Override
    public void writeFields(Writer stream) {
        super.writeFields(stream);
        if (alignment != 0)
        {
            stream.writeShort((short) -2739);
            stream.writeInt(alignment);
        }
    }

    @Override
    public void readField(Reader stream, short key) {
        switch (key)
        {
            case -2739:
                alignment = stream.readInt();
                break;
            default:
                super.readField(stream, key);
                break;
        }
    }

    @Override
    public int fieldCount() {
        int result = super.fieldCount();
        if (alignment != 0)
            ++result;
        return result;
    }
}
