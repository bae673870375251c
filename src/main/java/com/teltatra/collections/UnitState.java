/*
 * Serializable unit record whose seven timing and kind fields go through the id-tagged Record
 * scheme. It also implements Tracked by mapping each accessor pair onto a plain field: isLocked
 * and setQueued use visible, isPersistent and setHeld use active, next and setNext use parent, and
 * getState and setState use priority. Only the serialized fields are written, read, reset and
 * copied; the Tracked fields, slotIndex and attachment keep their values through reset and
 * copyFrom.
 */
package com.teltatra.collections;

import com.teltatra.model.Tracked;

public class UnitState extends Record implements Tracked {
    public int kind;
    public int level;
    public int startFrame;
    public int endFrame;
    public int delay;
    public int cooldown;
    public boolean looping;
    public int slotIndex;
    public Object attachment;
    public Tracked parent;
    public boolean visible;
    public boolean active;
    public int priority;

    public static UnitState create() {
        return new UnitState().reset();
    }

    @Override
    public boolean isLocked() {
        return this.visible;
    }

    @Override
    public boolean isPersistent() {
        return this.active;
    }

    /**
     * Each setter returns the value it was given, so calls can be used inside expressions.
     */
    @Override
    public boolean setQueued(boolean value) {
        this.visible = value;
        return value;
    }

    @Override
    public boolean setHeld(boolean value) {
        this.active = value;
        return value;
    }

    @Override
    public Tracked setNext(Tracked node) {
        this.parent = node;
        return node;
    }

    @Override
    public int setState(int priority) {
        this.priority = priority;
        return priority;
    }

    @Override
    public Tracked next() {
        return this.parent;
    }

    @Override
    public int getState() {
        return this.priority;
    }

    public final UnitState reset() {
        self();
        this.kind = 0;
        this.level = 0;
        this.startFrame = 0;
        this.endFrame = 0;
        this.delay = 0;
        this.cooldown = 0;
        this.looping = false;
        return this;
    }

    @Override
    public void readField(Reader r, short fieldId) {
        switch (fieldId) {
            case -20737:
                this.startFrame = r.readInt();
                break;
            case -11013:
                this.level = r.readInt();
                break;
            case 4824:
                this.cooldown = r.readInt();
                break;
            case 10224:
                this.delay = r.readInt();
                break;
            case 24453:
                this.endFrame = r.readInt();
                break;
            case 25460:
                // looping is written only when true, so a missing field reads back as the false
                // set by reset.
                this.looping = r.readBoolean();
                break;
            case 26959:
                // kind is the only var-int field here; the rest use fixed ints or a boolean on
                // both sides.
                this.kind = r.readVarInt();
                break;
            default:
                super.readField(r, fieldId);
        }
    }

    @Override
    public void writeTo(Writer w) {
        w.writeInt(-2126149909);
        w.writeInt(fieldCount());
        writeFields(w);
    }

    /**
     * Copies exactly the seven fields that writeFields emits in this class; Record's own fields
     * are not touched.
     */
    public final UnitState copyFrom(UnitState source) {
        this.kind = source.kind;
        this.level = source.level;
        this.startFrame = source.startFrame;
        this.endFrame = source.endFrame;
        this.delay = source.delay;
        this.cooldown = source.cooldown;
        this.looping = source.looping;
        return this;
    }

    @Override
    public void writeFields(Writer w) {
        super.writeFields(w);
        if (this.kind != 0) {
            w.writeShort((short) 26959);
            w.writeVarInt(this.kind);
        }
        if (this.level != 0) {
            w.writeShort((short) -11013);
            w.writeInt(this.level);
        }
        if (this.startFrame != 0) {
            w.writeShort((short) -20737);
            w.writeInt(this.startFrame);
        }
        if (this.endFrame != 0) {
            w.writeShort((short) 24453);
            w.writeInt(this.endFrame);
        }
        if (this.delay != 0) {
            w.writeShort((short) 10224);
            w.writeInt(this.delay);
        }
        if (this.cooldown != 0) {
            w.writeShort((short) 4824);
            w.writeInt(this.cooldown);
        }
        if (this.looping) {
            w.writeShort((short) 25460);
            w.writeBoolean(this.looping);
        }
    }

    /**
     * Must count with the same conditions as writeFields, since writeTo writes this number ahead
     * of the fields.
     */
    @Override
    public int fieldCount() {
        int n = super.fieldCount();
        if (this.kind != 0) {
            n = n + 1;
        }
        if (this.level != 0) {
            n = n + 1;
        }
        if (this.startFrame != 0) {
            n = n + 1;
        }
        if (this.endFrame != 0) {
            n = n + 1;
        }
        if (this.delay != 0) {
            n = n + 1;
        }
        if (this.cooldown != 0) {
            n = n + 1;
        }
        if (this.looping) {
            n = n + 1;
        }
        return n;
    }
}
