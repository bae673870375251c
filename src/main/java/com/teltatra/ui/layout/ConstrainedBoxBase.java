/*
 * Serializable builder holding four size limits and two flags, which it copies onto the
 * SizeLimitedBox that newWidget creates, scaling the sizes by the global scale factor.
 * Serialization follows one pattern that subclasses extend: writeTo emits a class-specific int,
 * then fieldCount, then writeFields. Each field that differs from its default is written as a
 * short key followed by its value, with parent fields first. readField dispatches on the key and
 * hands unknown keys to the parent, so the key constants and conditions in writeFields, readField
 * and fieldCount must stay in step.
 */
package com.teltatra.ui.layout;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;
import com.teltatra.ui.ContainerBuilder;
import com.teltatra.ui.Widget;
import com.teltatra.ui.WidgetBuilder;

public class ConstrainedBoxBase extends ContainerBuilder {
    public boolean clampEnabled;
    public boolean highlighted;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    
    public static ConstrainedBoxBase create() {
        ConstrainedBoxBase result = new ConstrainedBoxBase();
        return result.initDefaults();
    }
    
    @Override
    public void writeTo(Writer stream) {
        stream.writeInt(260383090);
        stream.writeInt(fieldCount());
        writeFields(stream);
    }
    
    /**
     * Calls reset first and then sets every field to the default value that writeFields skips, so
     * a freshly initialized builder writes none of its own fields.
     */
    public final ConstrainedBoxBase initDefaults() {
        this.reset();
        this.clampEnabled = false;
        this.minWidth = 0;
        this.minHeight = 0;
        this.maxWidth = 0;
        this.maxHeight = 0;
        this.highlighted = false;
        return this;
    }
    
    @Override
    public Widget newWidget() {
        Widget result = SizeLimitedBox.create();
        return result;
    }
    
    @Override
    public void applyTo(Widget target, WidgetBuilder base, int assetMap) {
        super.applyTo(target, base, assetMap);
        ConstrainedBoxBase t = (ConstrainedBoxBase) base;
        SizeLimitedBox o = (SizeLimitedBox) target;
        o.clampEnabled = t.clampEnabled;
        o.highlighted = t.highlighted;
        // Sizes are scaled and then truncated toward zero by the int cast: 101 at a factor of 0.5
        // becomes 50. A 0 stays 0, so an unset limit stays unset on the widget.
        o.minWidth = (int) ((float) t.minWidth * ConfigDefaults.scaleFactor);
        o.minHeight = (int) ((float) t.minHeight * ConfigDefaults.scaleFactor);
        o.maxWidth = (int) ((float) t.maxWidth * ConfigDefaults.scaleFactor);
        o.maxHeight = (int) ((float) t.maxHeight * ConfigDefaults.scaleFactor);
    }

    @Override
    public void writeFields(Writer stream) {
        super.writeFields(stream);
        if (clampEnabled)
        {
            stream.writeShort((short) -30164);
            stream.writeBoolean(clampEnabled);
        }
        if (minWidth != 0)
        {
            stream.writeShort((short) -32020);
            stream.writeInt(minWidth);
        }
        if (minHeight != 0)
        {
            stream.writeShort((short) -23658);
            stream.writeInt(minHeight);
        }
        if (maxWidth != 0)
        {
            stream.writeShort((short) -13459);
            stream.writeInt(maxWidth);
        }
        if (maxHeight != 0)
        {
            stream.writeShort((short) -14788);
            stream.writeInt(maxHeight);
        }
        if (highlighted)
        {
            stream.writeShort((short) 8935);
            stream.writeBoolean(highlighted);
        }
    }

    @Override
    public void readField(Reader stream, short key) {
        switch (key)
        {
            case -30164:
                clampEnabled = stream.readBoolean();
                break;
            case -32020:
                minWidth = stream.readInt();
                break;
            case -23658:
                minHeight = stream.readInt();
                break;
            case -13459:
                maxWidth = stream.readInt();
                break;
            case -14788:
                maxHeight = stream.readInt();
                break;
            case 8935:
                highlighted = stream.readBoolean();
                break;
            default:
                super.readField(stream, key);
                break;
        }
    }

    /**
     * Must test exactly the conditions writeFields uses, because writeTo puts this number ahead of
     * the fields it writes.
     */
    @Override
    public int fieldCount() {
        int result = super.fieldCount();
        if (clampEnabled)
            ++result;
        if (minWidth != 0)
            ++result;
        if (minHeight != 0)
            ++result;
        if (maxWidth != 0)
            ++result;
        if (maxHeight != 0)
            ++result;
        if (highlighted)
            ++result;
        return result;
    }
}
