/*
 * Carries a player's progress numbers as a tagged record. bind() takes a UserInfo and
 * loadFromSource copies or derives the values, while readField, writeFields and fieldCount move
 * the 22 int fields over the wire. Only non-zero fields are written, each as a short tag followed
 * by an int, so a record read into a cleared instance sees every omitted field as 0. The source
 * reference is never serialized and only feeds loadFromSource. empty() gives an all-zero record
 * with no source, and from() gives one that is bound to and loaded from its argument.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.rl.records.UserInfo;

public class StatsRecord
extends Record {
    /**
     * Binds and loads in one step; aSource is read immediately by loadFromSource.
     */
    public static StatsRecord from(UserInfo aSource) {
        return (new StatsRecord()).bind(aSource);
    }

    public static StatsRecord empty() {
        // Produces an all-zero record with no source, a starting point for readField.
        return (new StatsRecord()).clear();
    }

    /**
     * After loadFromSource, count and countB hold the source's coins and diamonds, and rowCount
     * holds its level.
     */
    public int count;
    public int countB;
    public int ratio;
    public int rowCount;
    public int delta;
    public int kind;
    public int limit;
    public int startIndex;
    public int lastIndex;
    /**
     * total is the remaining XP from CatalogData, and ratio is the percentage derived from delta
     * and total.
     */
    public int total;
    public int bonus;
    public int bonusB;
    public int extraA;
    public int extraB;
    public int extraC;
    public int extraD;
    public int extraE;
    public int extraF;
    public int extraG;
    public int extraH;
    public int maxValue;
    public int extraI;
    /**
     * Read by loadFromSource; writeFields and fieldCount ignore it.
     */
    public UserInfo source;

    @Override
    public void readField(Reader parser, short aType) {
        // Each case reads one int under its tag; unknown tags go to the superclass's readField.
        switch (aType) {
            case 27537: {
                this.count = parser.readInt();
                break;
            }
            case 26449: {
                this.countB = parser.readInt();
                break;
            }
            case 19303: {
                this.ratio = parser.readInt();
                break;
            }
            case -18372: {
                this.rowCount = parser.readInt();
                break;
            }
            case -15758: {
                this.delta = parser.readInt();
                break;
            }
            case -6122: {
                this.kind = parser.readInt();
                break;
            }
            case 17850: {
                this.limit = parser.readInt();
                break;
            }
            case 24623: {
                this.startIndex = parser.readInt();
                break;
            }
            case 18630: {
                this.lastIndex = parser.readInt();
                break;
            }
            case -8640: {
                this.total = parser.readInt();
                break;
            }
            case -19068: {
                this.bonus = parser.readInt();
                break;
            }
            case 21708: {
                this.bonusB = parser.readInt();
                break;
            }
            case 11802: {
                this.extraA = parser.readInt();
                break;
            }
            case 15054: {
                this.extraB = parser.readInt();
                break;
            }
            case 30680: {
                this.extraC = parser.readInt();
                break;
            }
            case -4713: {
                this.extraD = parser.readInt();
                break;
            }
            case 10596: {
                this.extraE = parser.readInt();
                break;
            }
            case 16458: {
                this.extraF = parser.readInt();
                break;
            }
            case -4537: {
                this.extraG = parser.readInt();
                break;
            }
            case 31025: {
                this.extraH = parser.readInt();
                break;
            }
            case 32595: {
                this.maxValue = parser.readInt();
                break;
            }
            case 20415: {
                this.extraI = parser.readInt();
                break;
            }
            default: {
                super.readField(parser, aType);
            }
        }
    }

    // Type id, then the number of fields that follow.
    @Override
    public void writeTo(Writer writter) {
        // fieldCount() is computed before writeFields runs, so both must test the same fields
        // against zero.
        writter.writeInt(158795980);
        writter.writeInt(this.fieldCount());
        this.writeFields(writter);
    }

    @Override
    public void writeFields(Writer writter) {
        // Superclass fields come first, and super.fieldCount() accounts for them in the count that
        // writeTo emits.
        super.writeFields(writter);
        // A zero value is skipped entirely, so after clear() only the superclass fields are
        // written; the order here follows no tag order and need not, since readField dispatches
        // per tag.
        if (this.count != 0) {
            writter.writeShort((short) 27537);
            writter.writeInt(this.count);
        }
        if (this.countB != 0) {
            writter.writeShort((short) 26449);
            writter.writeInt(this.countB);
        }
        if (this.ratio != 0) {
            writter.writeShort((short) 19303);
            writter.writeInt(this.ratio);
        }
        if (this.rowCount != 0) {
            writter.writeShort((short) -18372);
            writter.writeInt(this.rowCount);
        }
        if (this.delta != 0) {
            writter.writeShort((short) -15758);
            writter.writeInt(this.delta);
        }
        if (this.kind != 0) {
            writter.writeShort((short) -6122);
            writter.writeInt(this.kind);
        }
        if (this.limit != 0) {
            writter.writeShort((short) 17850);
            writter.writeInt(this.limit);
        }
        if (this.startIndex != 0) {
            writter.writeShort((short) 24623);
            writter.writeInt(this.startIndex);
        }
        if (this.lastIndex != 0) {
            writter.writeShort((short) 18630);
            writter.writeInt(this.lastIndex);
        }
        if (this.total != 0) {
            writter.writeShort((short) -8640);
            writter.writeInt(this.total);
        }
        if (this.bonus != 0) {
            writter.writeShort((short) -19068);
            writter.writeInt(this.bonus);
        }
        if (this.bonusB != 0) {
            writter.writeShort((short) 21708);
            writter.writeInt(this.bonusB);
        }
        if (this.extraA != 0) {
            writter.writeShort((short) 11802);
            writter.writeInt(this.extraA);
        }
        if (this.extraB != 0) {
            writter.writeShort((short) 15054);
            writter.writeInt(this.extraB);
        }
        if (this.extraC != 0) {
            writter.writeShort((short) 30680);
            writter.writeInt(this.extraC);
        }
        if (this.extraD != 0) {
            writter.writeShort((short) -4713);
            writter.writeInt(this.extraD);
        }
        if (this.extraE != 0) {
            writter.writeShort((short) 10596);
            writter.writeInt(this.extraE);
        }
        if (this.extraF != 0) {
            writter.writeShort((short) 16458);
            writter.writeInt(this.extraF);
        }
        if (this.extraG != 0) {
            writter.writeShort((short) -4537);
            writter.writeInt(this.extraG);
        }
        if (this.extraH != 0) {
            writter.writeShort((short) 31025);
            writter.writeInt(this.extraH);
        }
        if (this.maxValue != 0) {
            writter.writeShort((short) 32595);
            writter.writeInt(this.maxValue);
        }
        if (this.extraI != 0) {
            writter.writeShort((short) 20415);
            writter.writeInt(this.extraI);
        }
    }

    /**
     * self() runs before the load. loadFromSource sets only kind, count, countB, delta,
     * maxValue, startIndex, lastIndex, limit, rowCount, total and ratio. bonus, bonusB and extraA
     * to extraI are not assigned here.
     */
    public final StatsRecord bind(UserInfo aSource) {
        this.self();
        this.source = aSource;
        this.loadFromSource();
        return this;
    }

    @Override
    public int fieldCount() {
        // Must count the same fields that writeFields emits, one per non-zero value, because
        // writeTo writes this number ahead of the fields. A new field needs a case in readField, a
        // block here and in writeFields, and a reset in clear().
        int cnt = super.fieldCount();
        if (this.count != 0) {
            ++cnt;
        }
        if (this.countB != 0) {
            ++cnt;
        }
        if (this.ratio != 0) {
            ++cnt;
        }
        if (this.rowCount != 0) {
            ++cnt;
        }
        if (this.delta != 0) {
            ++cnt;
        }
        if (this.kind != 0) {
            ++cnt;
        }
        if (this.limit != 0) {
            ++cnt;
        }
        if (this.startIndex != 0) {
            ++cnt;
        }
        if (this.lastIndex != 0) {
            ++cnt;
        }
        if (this.total != 0) {
            ++cnt;
        }
        if (this.bonus != 0) {
            ++cnt;
        }
        if (this.bonusB != 0) {
            ++cnt;
        }
        if (this.extraA != 0) {
            ++cnt;
        }
        if (this.extraB != 0) {
            ++cnt;
        }
        if (this.extraC != 0) {
            ++cnt;
        }
        if (this.extraD != 0) {
            ++cnt;
        }
        if (this.extraE != 0) {
            ++cnt;
        }
        if (this.extraF != 0) {
            ++cnt;
        }
        if (this.extraG != 0) {
            ++cnt;
        }
        if (this.extraH != 0) {
            ++cnt;
        }
        if (this.maxValue != 0) {
            ++cnt;
        }
        if (this.extraI != 0) {
            ++cnt;
        }
        return cnt;
    }

    public final void loadFromSource() {
        // Requires source to be set, as bind() does before calling this; it can be called again to
        // refresh the values from the same source.
        this.kind = this.source.offset;
        // These are straight copies from source; a copied zero is omitted on write like any other
        // zero.
        this.count = this.source.coins;
        this.countB = this.source.diamonds;
        // delta is the fame gained since the previous level's threshold: fame 1150 with
        // previousLevelXp() 1000 gives 150, while maxValue keeps the raw 1150.
        this.delta = this.source.fame - CatalogData.previousLevelXp();
        this.maxValue = this.source.fame;
        this.startIndex = this.source.mspCoins;
        this.lastIndex = this.source.mspFame;
        // limit and total come from static calls on FriendManager and CatalogData rather than from
        // source, so they reflect the state at the time of the call.
        this.limit = FriendManager.remainingSlots();
        this.rowCount = this.source.level;
        this.total = CatalogData.remainingXp();
        // Progress in percent; full when there is nothing left to reach.
        if (this.total > 0) {
            // The float math keeps the fraction before scaling: delta 150 and total 600 give 0.25
            // * 100 = 25, and the cast truncates, so delta 1 and total 3 give 33.
            this.ratio = (int)((float)this.delta / (float)this.total * 100.0f);
        } else {
            // This branch also keeps a zero total out of the division, where the float result
            // would be infinite or NaN.
            this.ratio = 100;
        }
    }

    public final StatsRecord clear() {
        // Resets all 22 int fields but leaves source untouched, so loadFromSource on a cleared
        // record still reads whatever source was bound.
        this.self();
        this.count = 0;
        this.countB = 0;
        this.ratio = 0;
        this.rowCount = 0;
        this.delta = 0;
        this.kind = 0;
        this.limit = 0;
        this.startIndex = 0;
        this.lastIndex = 0;
        this.total = 0;
        this.bonus = 0;
        this.bonusB = 0;
        this.extraA = 0;
        this.extraB = 0;
        this.extraC = 0;
        this.extraD = 0;
        this.extraE = 0;
        this.extraF = 0;
        this.extraG = 0;
        this.extraH = 0;
        this.maxValue = 0;
        this.extraI = 0;
        return this;
    }
}
