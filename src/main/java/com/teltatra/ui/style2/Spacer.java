/*
 * Serializable style holding a width and height: readField stores them by tag, writeTo emits a
 * type id, a field count and the fields, and fields equal to zero are omitted.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

public class Spacer extends FrameStyle {

    private static final int TAG_WIDTH = 3142;
    private static final int TAG_HEIGHT = -1865;

    public int width;
    public int height;

    public Spacer() {
        super();
    }

    public static Spacer create() {
        return new Spacer().reset();
    }//endof create method

    @Override
    public void readField(Reader in, short tag) {

        switch (tag) {
            case TAG_WIDTH:
                width = in.readInt();
                break;
            case TAG_HEIGHT:
                height = in.readInt();
                break;
            // Other tags are left to the parent style.
            default:
                super.readField(in, tag);
                break;
        }

    }//endof readField method

    @Override
    public void writeTo(Writer out) {
        out.writeInt(-1666243959);
        out.writeInt(fieldCount());
        writeFields(out);
    }//endof writeTo method

    @Override
    public void writeFields(Writer out) {

        super.writeFields(out);

        // Each test here must match the one in fieldCount, since the count is written before the
        // fields.
        if (width != 0) {
            out.writeShort((short) TAG_WIDTH);
            out.writeInt(width);
        }
        if (height != 0) {
            out.writeShort((short) TAG_HEIGHT);
            out.writeInt(height);
        }
    }

    @Override
    public int fieldCount() {

        int n = super.fieldCount();
        if (width != 0) n++;
        if (height != 0) n++;
        return n;
    }//endof fieldCount block

    /**
     * Zero is the default that writeFields treats as absent.
     */
    public final Spacer reset() {
        initDefaults();
        width = 0;
        height = 0;
        return this;
    }//endof reset method

}
