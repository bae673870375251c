/*
 * Serializable record for one player's name and score. It is read field by field through short
 * ids, with unknown ids passed to Record, and written as a fixed header int, a field count, then
 * only the non-default fields. MatchSnapshot reads and writes these as list elements.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.StringUtils;

public class PlayerEntry extends Record {
    public String playerName;
    public int score;

    public static PlayerEntry create() {
        return new PlayerEntry().reset();
    }

    public final PlayerEntry reset() {
        self();
        this.playerName = "";
        this.score = 0;
        return this;
    }

    @Override
    public void readField(Reader r, short fieldId) {
        switch (fieldId) {
            case -11013:
                this.score = r.readInt();
                break;
            case 12073:
                this.playerName = r.readString();
                break;
            default:
                super.readField(r, fieldId);
        }
    }

    @Override
    public void writeTo(Writer w) {
        w.writeInt(839171258);
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(Writer w) {
        super.writeFields(w);
        // fieldCount must test the same conditions as these writes, because the count is written
        // before the fields it describes.
        if (!StringUtils.stringEqualsNullSafe(this.playerName, "") ) {
            w.writeShort((short) 12073);
            w.writeString(this.playerName);
        }
        if (this.score != 0) {
            w.writeShort((short) -11013);
            w.writeInt(this.score);
        }
    }

    @Override
    public int fieldCount() {
        int n = super.fieldCount();
        if (!StringUtils.stringEqualsNullSafe(this.playerName, "") ) {
            n = n + 1;
        }
        if (this.score != 0) {
            n = n + 1;
        }
        return n;
    }
}
