/*
 * Serializable record describing a server by kind, session count and name, following the same
 * scheme as the other Record subclasses: a fixed header int, the field count, then each
 * non-default field as a short id and a value. readField switches on the id and passes anything
 * unrecognised to Record, so the ids must stay in step between readField and writeFields.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.StringUtils;

public class ServerInfo extends Record {
    public int kind;
    public int sessionCount;
    public String serverName;

    public static ServerInfo create() {
        return new ServerInfo().reset();
    }

    public final ServerInfo reset() {
        self();
        this.kind = 0;
        this.sessionCount = 0;
        this.serverName = "";
        return this;
    }

    @Override
    public void readField(Reader r, short fieldId) {
        switch (fieldId) {
            case -23918:
                this.serverName = r.readString();
                break;
            case 17328:
                this.sessionCount = r.readInt();
                break;
            case 26959:
                this.kind = r.readVarInt();
                break;
            default:
                super.readField(r, fieldId);
        }
    }

    @Override
    public void writeTo(Writer w) {
        w.writeInt(1978427002);
        w.writeInt(fieldCount());
        writeFields(w);
    }

    @Override
    public void writeFields(Writer w) {
        super.writeFields(w);
        // kind uses var-int encoding on both sides, while sessionCount uses a fixed int; changing
        // one side alone would misread the stream.
        if (this.kind != 0) {
            w.writeShort((short) 26959);
            w.writeVarInt(this.kind);
        }
        if (this.sessionCount != 0) {
            w.writeShort((short) 17328);
            w.writeInt(this.sessionCount);
        }
        if (!StringUtils.stringEqualsNullSafe(this.serverName, "") ) {
            w.writeShort((short) -23918);
            w.writeString(this.serverName);
        }
    }

    @Override
    public int fieldCount() {
        int n = super.fieldCount();
        if (this.kind != 0) {
            n = n + 1;
        }
        if (this.sessionCount != 0) {
            n = n + 1;
        }
        if (!StringUtils.stringEqualsNullSafe(this.serverName, "") ) {
            n = n + 1;
        }
        return n;
    }
}
