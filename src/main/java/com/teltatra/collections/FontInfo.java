/*
 * Holds one font's metrics and glyph tables as a keyed record, and answers glyph lookups and total
 * line height for text code. writeTo emits the ID, the present-field count and the fields.
 * writeFields and fieldCount skip any field that is zero or null, so after a read such a field
 * keeps the value reset gave it. getGlyphIndex turns a character code into an index that addresses
 * both advances and glyphIds.
 */
package com.teltatra.collections;

public class FontInfo extends Record
{
    public static FontInfo create()
    {
        return new FontInfo().reset();
    }

    public final FontInfo reset()
    {
        self();
        this.fontId = 0;
        this.charMap = null;
        this.glyphIds = null;
        this.advances = null;
        this.spacing = 0.0f;
        this.lineHeight = 0.0f;
        this.leading = 0.0f;
        this.spaceWidth = 0.0f;
        this.topPadding = 0.0f;
        this.bottomPadding = 0.0f;
        this.trailing = 0.0f;
        return this;
    }

    @Override
    public void readField(Reader reader, short key)
    {
        // Unknown keys fall through to Record; every case here must use the same number as its
        // FIELD_ constant below.
        switch (key)
        {
            case 23262:
                this.advances = reader.readFloatArray();
                break;
            case -2239:
                this.trailing = reader.readFloat();
                break;
            case 6920:
                this.leading = reader.readFloat();
                break;
            case 17283:
                this.charMap = reader.readIntArray();
                break;
            case -22300:
                this.lineHeight = reader.readFloat();
                break;
            case -28966:
                this.topPadding = reader.readFloat();
                break;
            case 22463:
                this.spaceWidth = reader.readFloat();
                break;
            case 23791:
                this.glyphIds = reader.readIntArray();
                break;
            case 29417:
                this.fontId = reader.readVarInt();
                break;
            case 1747:
                this.bottomPadding = reader.readFloat();
                break;
            case -23062:
                this.spacing = reader.readFloat();
                break;
            default:
                super.readField(reader, key);
                break;
        }
    }

    /**
     * The key constants are the only link between writeFields and readField; changing one stops
     * data written with the old value from being read into that field.
     */
    public static final int ID = 1339841343;
    public static final short FIELD_fontId_id = 29417;
    public static final short FIELD_charMap_id = 17283;
    public static final short FIELD_glyphIds_id = 23791;
    public static final short FIELD_advances_id = 23262;
    public static final short FIELD_spacing_id = -23062;
    public static final short FIELD_lineHeight_id = -22300;
    public static final short FIELD_leading_id = 6920;
    public static final short FIELD_spaceWidth_id = 22463;
    public static final short FIELD_topPadding_id = -28966;
    public static final short FIELD_bottomPadding_id = 1747;
    public static final short FIELD_trailing_id = -2239;

    @Override
    public void writeTo(Writer writer)
    {
        writer.writeInt(ID);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer)
    {
        super.writeFields(writer);
        if (this.fontId != 0)
        {
            writer.writeShort(FIELD_fontId_id);
            writer.writeVarInt(this.fontId);
        }
        if (this.charMap != null)
        {
            writer.writeShort(FIELD_charMap_id);
            writer.writeIntArray(this.charMap);
        }
        if (this.glyphIds != null)
        {
            writer.writeShort(FIELD_glyphIds_id);
            writer.writeIntArray(this.glyphIds);
        }
        if (this.advances != null)
        {
            writer.writeShort(FIELD_advances_id);
            writer.writeFloatArray(this.advances);
        }
        // A float compare with 0 also skips -0.0f, while NaN differs from 0 and is written.
        if (this.spacing != 0)
        {
            writer.writeShort(FIELD_spacing_id);
            writer.writeFloat(this.spacing);
        }
        if (this.lineHeight != 0)
        {
            writer.writeShort(FIELD_lineHeight_id);
            writer.writeFloat(this.lineHeight);
        }
        if (this.leading != 0)
        {
            writer.writeShort(FIELD_leading_id);
            writer.writeFloat(this.leading);
        }
        if (this.spaceWidth != 0)
        {
            writer.writeShort(FIELD_spaceWidth_id);
            writer.writeFloat(this.spaceWidth);
        }
        if (this.topPadding != 0)
        {
            writer.writeShort(FIELD_topPadding_id);
            writer.writeFloat(this.topPadding);
        }
        if (this.bottomPadding != 0)
        {
            writer.writeShort(FIELD_bottomPadding_id);
            writer.writeFloat(this.bottomPadding);
        }
        if (this.trailing != 0)
        {
            writer.writeShort(FIELD_trailing_id);
            writer.writeFloat(this.trailing);
        }
    }

    @Override
    public int fieldCount()
    {
        // Each test mirrors one guard in writeFields; adding a field means adding it to reset,
        // readField, writeFields and here.
        int count = super.fieldCount();
        if (this.fontId != 0)
        {
            count++;
        }
        if (this.charMap != null)
        {
            count++;
        }
        if (this.glyphIds != null)
        {
            count++;
        }
        if (this.advances != null)
        {
            count++;
        }
        if (this.spacing != 0)
        {
            count++;
        }
        if (this.lineHeight != 0)
        {
            count++;
        }
        if (this.leading != 0)
        {
            count++;
        }
        if (this.spaceWidth != 0)
        {
            count++;
        }
        if (this.topPadding != 0)
        {
            count++;
        }
        if (this.bottomPadding != 0)
        {
            count++;
        }
        if (this.trailing != 0)
        {
            count++;
        }
        return count;
    }

    public int fontId;
    public int[] charMap;
    public int[] glyphIds;
    /**
     * advances and glyphIds are indexed by the glyph index from charMap, so they must be longer
     * than the highest index stored there.
     */
    public float[] advances;
    /**
     * spacing is added between consecutive characters when measuring, fitting and drawing;
     * spaceWidth is the advance used for codes with no glyph.
     */
    public float spacing;
    public float lineHeight;
    public float leading;
    public float spaceWidth;
    public float topPadding;
    public float bottomPadding;
    public float trailing;

    /**
     * Adds leading, top padding, bottom padding and line height; for example 2 + 1 + 1 + 12 gives
     * 16.
     */
    public final float getTotalHeight()
    {
        return ((this.leading + this.topPadding) + this.bottomPadding) + this.lineHeight;
    }

    // Codes up to 255 index the map directly; higher codes are looked up in
    // (char code, glyph index) pairs stored from position 256 on.
    public final int getGlyphIndex(int charCode)
    {
        // Example: with a charMap of length 260, code 300 is compared with charMap[256] and
        // charMap[258], and a match returns the entry right after it.
        if (charCode > 255)
        {
            for (int i = 256; i < this.charMap.length; i += 2)
            {
                if (this.charMap[i] == charCode)
                {
                    return this.charMap[i + 1];
                }
            }
            // -1 means the code has no glyph; TextLayout then uses spaceWidth for it, except for
            // newlines.
            return -1;
        }
        // Codes 0 to 255 return the stored entry as is, so a negative value stored there also
        // means no glyph; a charMap of charCode entries or fewer throws
        // ArrayIndexOutOfBoundsException.
        return this.charMap[charCode];
    }
}
