/*
 * Serializable match record with two ids, a revision number and two optional lists of PlayerEntry
 * objects, using the same id-tagged scheme as the other Record types. writeFields emits only
 * non-default fields, fieldCount counts them by the same tests, and readField dispatches on the
 * field id. A list is written as an int count followed by each object. On read, a negative count
 * yields null, while an absent field leaves the null set by reset.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.StringUtils;

public class MatchSnapshot extends Record {
    public String matchId;
    public String sessionToken;
    public int revision;
    public PlayerEntry[] joinedPlayers;
    public PlayerEntry[] leftPlayers;

    public static MatchSnapshot create() {
        return new MatchSnapshot().reset();
    }

    public final MatchSnapshot reset() {
        self();
        this.revision = 0;
        this.joinedPlayers = null;
        this.leftPlayers = null;
        this.matchId = "";
        this.sessionToken = "";
        return this;
    }

    @Override
    public void readField(Reader r, short fieldId) {
        switch (fieldId) {
            case -28066:
                this.matchId = r.readString();
                break;
            case -19115:
                this.sessionToken = r.readString();
                break;
            // An empty array is written with count 0 and reads back as a zero-length array, which
            // stays distinct from null.
            case -7322: {
                int count = r.readInt();
                if (count < 0) {
                    this.joinedPlayers = null;
                    break;
                }
                this.joinedPlayers = readPlayers(r, count);
                break;
            }
            case 4224: {
                int count = r.readInt();
                if (count < 0) {
                    this.leftPlayers = null;
                    break;
                }
                this.leftPlayers = readPlayers(r, count);
                break;
            }
            case 29417:
                this.revision = r.readInt();
                break;
            default:
                super.readField(r, fieldId);
        }
    }

    /**
     * The array starts with at most 16 slots. When full, it doubles, or jumps straight to count
     * once it already holds more than half: for count 100 it goes 16, 32, 64, 100, and for count
     * 20 it goes 16, 20. Each object is cast to PlayerEntry, so any other type raises
     * ClassCastException.
     */
    private static PlayerEntry[] readPlayers(Reader r, int count) {
        // grow as entries are actually read instead of trusting the declared count up front
        PlayerEntry[] items = new PlayerEntry[Math.min(count, 16)];
        for (int i = 0; i < count; i = i + 1) {
            if (i == items.length) {
                int grown = items.length > count / 2 ? count : items.length * 2;
                items = java.util.Arrays.copyOf(items, grown);
            }
            items[i] = (PlayerEntry) (r.readObject());
        }
        return items;
    }

    @Override
    public void writeTo(Writer w) {
        w.writeInt(1520127529);
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(Writer w) {
        super.writeFields(w);
        if (this.revision != 0) {
            w.writeShort((short) 29417);
            w.writeInt(this.revision);
        }
        // Null lists are skipped entirely, which is why fieldCount adds one only for non-null
        // arrays; a null element is still passed to writeObject.
        if (this.joinedPlayers != null) {
            w.writeShort((short) -7322);
            w.writeInt(this.joinedPlayers.length);
            for (int i = 0; i < this.joinedPlayers.length; i = i + 1) {
                w.writeObject(this.joinedPlayers[i]);
            }
        }
        if (this.leftPlayers != null) {
            w.writeShort((short) 4224);
            w.writeInt(this.leftPlayers.length);
            for (int i = 0; i < this.leftPlayers.length; i = i + 1) {
                w.writeObject(this.leftPlayers[i]);
            }
        }
        if (!StringUtils.stringEqualsNullSafe(this.matchId, "") ) {
            w.writeShort((short) -28066);
            w.writeString(this.matchId);
        }
        if (!StringUtils.stringEqualsNullSafe(this.sessionToken, "") ) {
            w.writeShort((short) -19115);
            w.writeString(this.sessionToken);
        }
    }

    @Override
    public int fieldCount() {
        int n = super.fieldCount();
        if (this.revision != 0) {
            n = n + 1;
        }
        if (this.joinedPlayers != null) {
            n = n + 1;
        }
        if (this.leftPlayers != null) {
            n = n + 1;
        }
        if (!StringUtils.stringEqualsNullSafe(this.matchId, "") ) {
            n = n + 1;
        }
        if (!StringUtils.stringEqualsNullSafe(this.sessionToken, "") ) {
            n = n + 1;
        }
        return n;
    }
}
