/*
 * Collects a set of boolean switches and serializes them as a tagged record. loadFlags fills them
 * from CommandHub, FriendManager and the current actor's lockFlags, writeTo emits a type id, a
 * field count and the fields, and readField restores each flag from its short tag. Only true flags
 * are written, so a reader that starts from reset() or create() sees every omitted flag as false.
 * writeFields, fieldCount and readField must stay in step, because the count written ahead of the
 * fields has to equal the number of fields that follow.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.auth.thirdparty.CommandHub;
import com.teltatra.auth.thirdparty.CommandQueue;

public class FlagSet
extends Record {
    // Without a current actor every flag counts as set.
    public static boolean hasFlag(int aValue) {
        // Tests bit aValue of the actor's lockFlags: for aValue 4 the mask is 16, so lockFlags 22
        // (binary 10110) gives true and lockFlags 8 gives false. Java uses only the low five bits
        // of the shift count, so aValue 36 tests bit 4.
        return CommandQueue.currentActor == null || (CommandQueue.currentActor.lockFlags & 1 << aValue) == 1 << aValue;
    }

    /**
     * Set from whether CommandHub.service exists; zeroFeature depends on it.
     */
    public boolean hasBaseRef;
    public boolean zeroFeature;
    public boolean flag4;
    public boolean flag5;
    public boolean flag6;
    public boolean flag7;
    public boolean flag8;
    public boolean flag9;
    public boolean flag11;
    public boolean flag12;
    public boolean flag13;

    public static FlagSet create() {
        return (new FlagSet()).reset();
    }

    @Override
    public void readField(Reader parser, short aType) {
        // Each case reads one boolean under its tag; unknown tags pass to the superclass's
        // readField.
        switch (aType) {
            case 13384: {
                this.hasBaseRef = parser.readBoolean();
                break;
            }
            case -14146: {
                this.zeroFeature = parser.readBoolean();
                break;
            }
            case 24761: {
                this.flag4 = parser.readBoolean();
                break;
            }
            case 7064: {
                this.flag5 = parser.readBoolean();
                break;
            }
            case 15134: {
                this.flag6 = parser.readBoolean();
                break;
            }
            case -5825: {
                this.flag7 = parser.readBoolean();
                break;
            }
            case 16074: {
                this.flag8 = parser.readBoolean();
                break;
            }
            case -1772: {
                this.flag9 = parser.readBoolean();
                break;
            }
            case -20939: {
                this.flag11 = parser.readBoolean();
                break;
            }
            case -24882: {
                this.flag12 = parser.readBoolean();
                break;
            }
            case -30428: {
                this.flag13 = parser.readBoolean();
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
        writter.writeInt(-181617318);
        writter.writeInt(this.fieldCount());
        this.writeFields(writter);
    }

    @Override
    public void writeFields(Writer writter) {
        // Superclass fields go first and are included in the written count through
        // super.fieldCount().
        super.writeFields(writter);
        // The write order differs from readField's case order; this is harmless because reading
        // dispatches on each tag, not on position.
        if (this.hasBaseRef) {
            writter.writeShort((short) 13384);
            writter.writeBoolean(this.hasBaseRef);
        }
        if (this.flag7) {
            writter.writeShort((short) -5825);
            writter.writeBoolean(this.flag7);
        }
        if (this.flag9) {
            writter.writeShort((short) -1772);
            writter.writeBoolean(this.flag9);
        }
        if (this.flag4) {
            writter.writeShort((short) 24761);
            writter.writeBoolean(this.flag4);
        }
        if (this.flag5) {
            writter.writeShort((short) 7064);
            writter.writeBoolean(this.flag5);
        }
        if (this.flag6) {
            writter.writeShort((short) 15134);
            writter.writeBoolean(this.flag6);
        }
        if (this.flag8) {
            writter.writeShort((short) 16074);
            writter.writeBoolean(this.flag8);
        }
        if (this.flag11) {
            writter.writeShort((short) -20939);
            writter.writeBoolean(this.flag11);
        }
        if (this.flag12) {
            writter.writeShort((short) -24882);
            writter.writeBoolean(this.flag12);
        }
        if (this.flag13) {
            writter.writeShort((short) -30428);
            writter.writeBoolean(this.flag13);
        }
        if (this.zeroFeature) {
            writter.writeShort((short) -14146);
            writter.writeBoolean(this.zeroFeature);
        }
    }

    @Override
    public int fieldCount() {
        // Counts exactly the flags writeFields emits, one per true flag; adding a flag means
        // updating readField, writeFields, this method and reset together.
        int cnt = super.fieldCount();
        if (this.hasBaseRef) {
            ++cnt;
        }
        if (this.flag7) {
            ++cnt;
        }
        if (this.flag9) {
            ++cnt;
        }
        if (this.flag4) {
            ++cnt;
        }
        if (this.flag5) {
            ++cnt;
        }
        if (this.flag6) {
            ++cnt;
        }
        if (this.flag8) {
            ++cnt;
        }
        if (this.flag11) {
            ++cnt;
        }
        if (this.flag12) {
            ++cnt;
        }
        if (this.flag13) {
            ++cnt;
        }
        if (this.zeroFeature) {
            ++cnt;
        }
        return cnt;
    }

    public final void loadFlags() {
        this.hasBaseRef = CommandHub.service != null;
        // zeroFeature can be true only when hasBaseRef is, and then only when no friends are
        // counted.
        this.zeroFeature = this.hasBaseRef && FriendManager.count() == 0;
        // Flags 4 to 13 mirror the matching bits through hasFlag, with no field for bit 10;
        // without a current actor all of them come out true.
        this.flag4 = FlagSet.hasFlag(4);
        this.flag5 = FlagSet.hasFlag(5);
        this.flag6 = FlagSet.hasFlag(6);
        this.flag7 = FlagSet.hasFlag(7);
        this.flag8 = FlagSet.hasFlag(8);
        this.flag9 = FlagSet.hasFlag(9);
        this.flag11 = FlagSet.hasFlag(11);
        this.flag12 = FlagSet.hasFlag(12);
        this.flag13 = FlagSet.hasFlag(13);
    }

    public final FlagSet reset() {
        // Clears every flag after self(); create() relies on this to start with all flags false.
        this.self();
        this.hasBaseRef = false;
        this.flag7 = false;
        this.flag9 = false;
        this.flag4 = false;
        this.flag5 = false;
        this.flag6 = false;
        this.flag8 = false;
        this.flag11 = false;
        this.flag12 = false;
        this.flag13 = false;
        this.zeroFeature = false;
        return this;
    }
}
