/*
 * Serializable template for GridLayout: readField loads the column, row and offset values by tag,
 * writeTo emits a type id, a field count and the tagged fields, and applyTo copies the values onto
 * the GridLayout that createNode builds.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Writer;

public class GridLayoutDef extends ArrayNode {

    private static final int TAG_ROWS_SPEC = -3802;
    private static final int TAG_COLUMNS_SPEC = -26024;
    private static final int TAG_OFFSET = -20463;

    public int columnsSpec;
    public int rowsSpec;
    public int offset;

    public GridLayoutDef() {
        super();
    }

    public static GridLayoutDef create() {
        return new GridLayoutDef().resetDefaults();
    }//endof create method

    @Override
    public void applyTo(Widget node, NodeTemplate override) {
        super.applyTo(node, override);
        // Both casts require a GridLayoutDef override and a GridLayout node; other types throw
        // ClassCastException.
        GridLayoutDef def = (GridLayoutDef) override;
        GridLayout grid = (GridLayout) node;

        grid.columnsSpec = def.columnsSpec;
        grid.rowsSpec = def.rowsSpec;
        grid.offset = def.offset;
    }//endof applyTo method

    @Override
    public void readField(Reader in, short tag) {
        switch (tag) {
            case TAG_ROWS_SPEC:
                rowsSpec = in.readInt();
                break;
            case TAG_COLUMNS_SPEC:
                columnsSpec = in.readInt();
                break;
            case TAG_OFFSET:
                offset = in.readInt();
                break;
            // Tags not handled here go to the parent so its own fields still load.
            default:
                super.readField(in, tag);
                break;
        }
    }

    @Override
    public void writeTo(Writer out) {
        out.writeInt(-1755134284);
        out.writeInt(fieldCount());
        writeFields(out);
    }

    @Override
    public void writeFields(Writer out) {
        super.writeFields(out);
        // Zero values are skipped because resetDefaults already gives zero, and fieldCount applies
        // the same tests; the two must change together or the count that writeTo writes no longer
        // matches the fields after it.
        if (columnsSpec != 0) {
            out.writeShort((short) TAG_COLUMNS_SPEC);
            out.writeInt(columnsSpec);
        }
        if (rowsSpec != 0) {
            out.writeShort((short) TAG_ROWS_SPEC);
            out.writeInt(rowsSpec);
        }
        if (offset != 0) {
            out.writeShort((short) TAG_OFFSET);
            out.writeInt(offset);
        }
    }

    @Override
    public int fieldCount() {

        int n = super.fieldCount();
        if (columnsSpec != 0) n++;
        if (rowsSpec != 0) n++;
        if (offset != 0) n++;
        return n;
    }//endof fieldCount block

    @Override
    public Widget createNode() {
        return GridLayout.create();
    }//endof createNode method

    public final GridLayoutDef resetDefaults() {

        initDefaults();

        columnsSpec = 0;
        rowsSpec = 0;
        offset = 0;

        return this;
    }//endof resetDefaults block

}
