/*
 * Serializable template for TextView. readField fills fields by tag, writeTo emits a type id, a
 * field count and each field that differs from its resetDefaults value, and applyTo copies the
 * template onto a TextView made by createNode, substituting fallback values and resolving
 * string-table ids. resetDefaults therefore sets both the starting state and the values left out
 * on write, so changing a default changes what gets written.
 */
package com.teltatra.ui.style2;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.Reader;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TextViewDef extends ComponentStyle {

    /**
     * Tags are written as shorts, so each value must fit in a short to survive the cast.
     */
    private static final int TAG_FONT_INDEX = 10555;
    private static final int TAG_FONT_SIZE = -5290;
    private static final int TAG_COLOR = 23662;
    private static final int TAG_TINT_COLOR = 28038;
    private static final int TAG_PADDING = 540;
    private static final int TAG_TEXTKEY = -27696;

    private static final int TAG_WRAP = 29675;

    private static final int TAG_OUTLINE_WIDTH = -16452;
    private static final int TAG_SHADOW_COLOR = 27989;
    private static final int TAG_SHADOW_RADIUS = -8278;

    private static final int TAG_SEPARATOR = 27029;

    private static final int TAG_ALIGNMENT = -6849;
    private static final int TAG_MAX_LINES = 24274;
    private static final int TAG_MAX_LENGTH = -7467;
    private static final int TAG_BLINK_INTERVAL = 10205;

    private static final int TAG_TEXTKEY_ID = -14190;

    private static final int TAG_ASSET_KEY = 22194;
    private static final int TAG_ASSET_NAME = -28841;
    private static final int TAG_ASSET_NAME_ID = 27999;
    private static final int TAG_ASSET_DIR = 23841;
    private static final int TAG_ASSET_DIR_ID = 26485;

    /**
     * Negative color and tintColor make applyTo substitute a fallback, and a negative fontSize
     * keeps the font's natural line height.
     */
    public int fontIndex;
    public int fontSize;
    public int color;
    public int tintColor;
    public float padding;
    public int shadowRadius;
    public int shadowColor;

    /**
     * Copied unchanged; TextView flips its blink flag each time summed frame time passes it, and 0
     * turns blinking off.
     */
    public float blinkInterval;

    /**
     * Copied to TextView.wrap in applyTo.
     */
    public boolean wrap2;
    public String textKey;
    public String separator;
    public String assetKey;
    public String assetName;
    public String assetDir;

    public int alignment;
    public int maxLines;
    public int outlineWidth;
    /**
     * -1 means no length limit.
     */
    public int maxLength;
    /**
     * -1 ids mean no string-table entry; a non-blank literal string takes precedence over its id.
     */
    public int textKeyId;
    public int assetNameId;
    public int assetDirId;


    public TextViewDef() {
        super();
    }

    public static TextViewDef create() {
        return new TextViewDef().resetDefaults();
    }//endof create method

    /**
     * Pairs this template with TextView, so the cast in applyTo holds for nodes built here.
     */
    @Override
    public Widget createNode() {
        return TextView.create();
    }

    @Override
    public void applyTo(Widget node, NodeTemplate override) {
        super.applyTo(node, override);

        // Both casts require a TextViewDef override and a TextView node; other types throw
        // ClassCastException.
        TextViewDef def = (TextViewDef) override;
        TextView text = (TextView) node;

        // negative color and zero font index fall back to built-in defaults
        text.color = def.color < 0 ? 16777215 : def.color;
        text.fontIndex = def.fontIndex == 0 ? -303980165 : def.fontIndex;
        // setFont receives the possibly substituted index, and the default fontSize of -1 keeps
        // that font's natural line height.
        text.setFont(text.fontIndex, def.fontSize);
        // Negative tint colors get the same fallback value as color.
        text.tintColor = def.tintColor >= 0 ? def.tintColor : 16777215;
        text.wrap = def.wrap2;

        // Padding is kept unscaled here and multiplied by ConfigDefaults.scaleFactor on each
        // apply, so 4 with a factor of 2 becomes 8.
        text.padding = def.padding * ConfigDefaults.scaleFactor;
        text.separator = def.separator;
        text.blinkInterval = def.blinkInterval;
        text.alignment = def.alignment;
        text.maxLines = def.maxLines;
        text.outlineWidth = def.outlineWidth;
        text.assetKey = def.assetKey;
        text.maxLength = def.maxLength;
        text.shadowColor = def.shadowColor;
        text.shadowRadius = def.shadowRadius;
        // A literal key wins over its id; with a blank key and id -1 the TextView keeps the
        // textKey it already had, while textKeyId is copied either way.
        if (!StringUtils.isBlank(def.textKey)) {
            text.textKey = def.textKey;
        } else if (def.textKeyId != -1) {
            text.textKey = StringTable.lookup(def.textKeyId);
        }
        text.textKeyId = def.textKeyId;

        // Asset name and directory follow the same literal-over-id precedence, and both stay
        // unchanged when neither is set.
        if (!StringUtils.isBlank(def.assetName)) {
            text.assetName = def.assetName;
        } else if (def.assetNameId != -1) {
            text.assetName = StringTable.lookup(def.assetNameId);
        }

        if (!StringUtils.isBlank(def.assetDir)) {
            text.assetDir = def.assetDir;
        } else if (def.assetDirId != -1) {
            text.assetDir = StringTable.lookup(def.assetDirId);
        }
    }//endof applyTo method

    @Override
    public void readField(Reader in, short tag) {

        // Each tag reads the value type writeFields emits for it: ints for colors, sizes and ids,
        // floats for padding and blink interval, a boolean for wrap, strings for keys, names and
        // the separator.
        switch (tag) {
            case TAG_FONT_INDEX:
                fontIndex = in.readInt();
                break;
            case TAG_FONT_SIZE:
                fontSize = in.readInt();
                break;
            case TAG_COLOR:
                color = in.readInt();
                break;
            case TAG_TINT_COLOR:
                tintColor = in.readInt();
                break;
            case TAG_PADDING:
                padding = in.readFloat();
                break;
            case TAG_OUTLINE_WIDTH:
                outlineWidth = in.readInt();
                break;
            case TAG_SHADOW_COLOR:
                shadowColor = in.readInt();
                break;
            case TAG_SHADOW_RADIUS:
                shadowRadius = in.readInt();
                break;
            case TAG_WRAP:
                wrap2 = in.readBoolean();
                break;
            case TAG_TEXTKEY:
                textKey = in.readString();
                break;
            case TAG_ALIGNMENT:
                alignment = in.readInt();
                break;
            case TAG_MAX_LINES:
                maxLines = in.readInt();
                break;
            case TAG_TEXTKEY_ID:
                textKeyId = in.readInt();
                break;
            case TAG_SEPARATOR:
                separator = in.readString();
                break;
            case TAG_BLINK_INTERVAL:
                blinkInterval = in.readFloat();
                break;
            case TAG_ASSET_KEY:
                assetKey = in.readString();
                break;
            case TAG_ASSET_NAME:
                assetName = in.readString();
                break;
            case TAG_ASSET_NAME_ID:
                assetNameId = in.readInt();
                break;
            case TAG_ASSET_DIR:
                assetDir = in.readString();
                break;
            case TAG_ASSET_DIR_ID:
                assetDirId = in.readInt();
                break;
            case TAG_MAX_LENGTH:
                maxLength = in.readInt();
                break;
            // Tags not handled here go to the parent style.
            default:
                super.readField(in, tag);
                break;
        }
    }


    @Override
    public void writeTo(Writer out) {
        // The count written here must equal the number of fields writeFields emits next.
        out.writeInt(923142823);
        out.writeInt(fieldCount());
        writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        // Each field is written as a short tag followed by its value, only when it differs from
        // resetDefaults; an empty textKey or a separator of "|" is left out, so a template built
        // by create keeps those defaults when read back.
        super.writeFields(out);
        if (tintColor != -1) {
            out.writeShort((short) TAG_TINT_COLOR);
            out.writeInt(tintColor);
        }
        if (!StringUtils.stringEqualsNullSafe(textKey, "")) {
            out.writeShort((short) TAG_TEXTKEY);
            out.writeString(textKey);
        }
        // A false wrap is never written, since false is the default.
        if (wrap2) {
            out.writeShort((short) TAG_WRAP);
            out.writeBoolean(wrap2);
        }
        if (color != -1) {
            out.writeShort((short) TAG_COLOR);
            out.writeInt(color);
        }
        if (fontIndex != 0) {
            out.writeShort((short) TAG_FONT_INDEX);
            out.writeInt(fontIndex);
        }
        if (fontSize != -1) {
            out.writeShort((short) TAG_FONT_SIZE);
            out.writeInt(fontSize);
        }
        if (padding != 0) {
            out.writeShort((short) TAG_PADDING);
            out.writeFloat(padding);
        }
        if (shadowRadius != 0) {
            out.writeShort((short) TAG_SHADOW_RADIUS);
            out.writeInt(shadowRadius);
        }
        if (shadowColor != 0) {
            out.writeShort((short) TAG_SHADOW_COLOR);
            out.writeInt(shadowColor);
        }
        if (!StringUtils.stringEqualsNullSafe(separator, "|")) {
            out.writeShort((short) TAG_SEPARATOR);
            out.writeString(separator);
        }
        if (alignment != 0) {
            out.writeShort((short) TAG_ALIGNMENT);
            out.writeInt(alignment);
        }
        if (maxLines != 0) {
            out.writeShort((short) TAG_MAX_LINES);
            out.writeInt(maxLines);
        }
        if (outlineWidth != 0) {
            out.writeShort((short) TAG_OUTLINE_WIDTH);
            out.writeInt(outlineWidth);
        }
        if (blinkInterval != 0) {
            out.writeShort((short) TAG_BLINK_INTERVAL);
            out.writeFloat(blinkInterval);
        }
        if (maxLength != -1) {
            out.writeShort((short) TAG_MAX_LENGTH);
            out.writeInt(maxLength);
        }
        if (textKeyId != -1) {
            out.writeShort((short) TAG_TEXTKEY_ID);
            out.writeInt(textKeyId);
        }
        if (!StringUtils.stringEqualsNullSafe(assetKey, "")) {
            out.writeShort((short) TAG_ASSET_KEY);
            out.writeString(assetKey);
        }
        if (!StringUtils.stringEqualsNullSafe(assetName, "")) {
            out.writeShort((short) TAG_ASSET_NAME);
            out.writeString(assetName);
        }
        if (assetNameId != -1) {
            out.writeShort((short) TAG_ASSET_NAME_ID);
            out.writeInt(assetNameId);
        }
        if (!StringUtils.stringEqualsNullSafe(assetDir, "")) {
            out.writeShort((short) TAG_ASSET_DIR);
            out.writeString(assetDir);
        }
        if (assetDirId != -1) {
            out.writeShort((short) TAG_ASSET_DIR_ID);
            out.writeInt(assetDirId);
        }
    }

    @Override
    public int fieldCount() {

        // Every test here mirrors one in writeFields; adding a field to one without the other
        // makes the written count disagree with the fields that follow.
        int n = super.fieldCount();
        if (tintColor != -1) n++;
        if (!StringUtils.stringEqualsNullSafe(textKey, "")) n++;
        if (wrap2) n++;
        if (color != -1) n++;
        if (fontIndex != 0) n++;
        if (fontSize != -1) n++;
        if (padding != 0) n++;
        if (shadowRadius != 0) n++;
        if (shadowColor != 0) n++;
        if (!StringUtils.stringEqualsNullSafe(separator, "|")) n++;
        if (alignment != 0) n++;
        if (maxLines != 0) n++;
        if (outlineWidth != 0) n++;
        if (blinkInterval != 0) n++;
        if (maxLength != -1) n++;
        if (textKeyId != -1) n++;
        if (!StringUtils.stringEqualsNullSafe(assetKey, "")) n++;
        if (!StringUtils.stringEqualsNullSafe(assetName, "")) n++;
        if (assetNameId != -1) n++;
        if (!StringUtils.stringEqualsNullSafe(assetDir, "")) n++;
        if (assetDirId != -1) n++;
        return n;
    }//endof fieldCount block

    public final TextViewDef resetDefaults() {
        // reset() sets the parent style's fields before these defaults.
        reset();
        // -1 is below zero, so applyTo substitutes its fallback tint for an unset template.
        tintColor = -1;

        textKey = "";
        wrap2 = false;
        color = -1;
        fontIndex = 0;
        fontSize = -1;
        padding = 0;
        shadowColor = 0;
        shadowRadius = 0;

        // TextView blinks only with a non-blank separator, so with this default any positive
        // blinkInterval makes it blink.
        separator = "|";

        alignment = 0;
        maxLines = 0;
        outlineWidth = 0;
        blinkInterval = 0;
        // -1 disables truncation, since TextView.update cuts only when maxLength > -1.
        maxLength = -1;
        // -1 ids tell applyTo not to look up the string table.
        textKeyId = -1;
        assetKey = "";
        assetName = "";
        assetNameId = -1;
        assetDir = "";
        assetDirId = -1;

        return this;
    }//endof resetDefaults method

}
