/*
 * Display record built from either a SessionHolder or a SoftCurrency template. populateFields uses
 * the source whenever it is set. With a source, text and numbers are copied from source.engine and
 * its message, with fallbacks for a null code or title. With only a template, the title combines
 * the payout with a looked-up name, and hidden marks an offer the current actor cannot afford.
 * Serialization writes a tag then a value, with defaults omitted and identical tests in
 * writeFields and fieldCount.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.Writer;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.SessionHolder;
import com.teltatra.message.ExtendedMessage;
import com.teltatra.message.TableHolderA;
import com.teltatra.rl.records.SoftCurrency;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SessionInfo extends Record {
    public static final int TYPE_ID = -343340782;
    /**
     * Label used in the template branch. Being non-empty, it is always serialized.
     */
    private static final String EMPTY = "Empty";
    public SessionHolder source;
    public SoftCurrency template;
    public int kind;
    public String subtitle;
    public String label;
    public String code;
    public int rank;
    public String title;
    public boolean hidden;

    /**
     * Neither factory calls reset(), so any field that populateFields leaves alone keeps its Java
     * default. For example, the source branch never sets hidden.
     */
    public static SessionInfo fromTemplate(SoftCurrency template) {
        return new SessionInfo().setTemplate(template);
    }

    public static SessionInfo fromSource(SessionHolder source) {
        return new SessionInfo().setSource(source);
    }

    public static SessionInfo create() {
        return new SessionInfo().reset();
    }

    @Override
    public void readField(Reader buffer, short fieldId) {
        switch (fieldId) {
            case kind_id:
                kind = buffer.readInt();
                break;
            case subtitle_id:
                subtitle = buffer.readString();
                break;
            case rank_id:
                rank = buffer.readInt();
                break;
            case label_id:
                label = buffer.readString();
                break;
            case code_id:
                code = buffer.readString();
                break;
            case title_id:
                title = buffer.readString();
                break;
            case hidden_id:
                hidden = buffer.readBoolean();
                break;
            default:
                super.readField(buffer, fieldId);
        }
    }

    @Override
    public void writeTo(Writer buffer) {
        buffer.writeInt(TYPE_ID);
        buffer.writeInt(fieldCount());
        writeFields(buffer);
    }

    @Override
    public void writeFields(Writer buffer) {
        super.writeFields(buffer);
        if (kind != 0) {
            buffer.writeShort(kind_id);
            buffer.writeInt(kind);
        }
        if (!StringUtils.stringEqualsNullSafe(subtitle, "")) {
            buffer.writeShort(subtitle_id);
            buffer.writeString(subtitle);
        }
        if (rank != 0) {
            buffer.writeShort(rank_id);
            buffer.writeInt(rank);
        }
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            buffer.writeShort(label_id);
            buffer.writeString(label);
        }
        if (!StringUtils.stringEqualsNullSafe(code, "")) {
            buffer.writeShort(code_id);
            buffer.writeString(code);
        }
        if (!StringUtils.stringEqualsNullSafe(title, "")) {
            buffer.writeShort(title_id);
            buffer.writeString(title);
        }
        if (hidden) {
            buffer.writeShort(hidden_id);
            buffer.writeBoolean(hidden);
        }
    }

    @Override
    public int fieldCount() {
        int result = super.fieldCount();
        if (kind != 0) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(subtitle, "")) {
            result++;
        }
        if (rank != 0) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(code, "")) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(title, "")) {
            result++;
        }
        if (hidden) {
            result++;
        }
        return result;
    }

    // Methods

    public final SessionInfo reset() {
        self();
        kind = 0;
        subtitle = "";
        rank = 0;
        label = "";
        code = "";
        title = "";
        hidden = false;
        return this;
    }

    public final SessionInfo setTemplate(SoftCurrency template) {
        self();
        this.template = template;
        populateFields();
        return this;
    }

    public final SessionInfo setSource(SessionHolder source) {
        self();
        this.source = source;
        populateFields();
        return this;
    }

    public final void populateFields() {
        // At least one of source or template must be set, since the else branch dereferences
        // template.
        if (source != null) {

            title = source.engine.valueA;
            // label is the string-table text for engine.count, and it is also the fallback title
            // below.
            label = StringTable.lookup(source.engine.count);
            subtitle = source.engine.valueB;
            code = source.engine.valueC;
            // message is cast to ExtendedMessage, so any other type throws ClassCastException.
            kind = ((ExtendedMessage) source.engine.message).valueY;
            rank = ((ExtendedMessage) source.engine.message).valueX;

            // A code equal to null gets a fixed replacement, and a title equal to null falls back
            // to label.
            if (StringUtils.stringEqualsNullSafe(code, null)) {
                code = "10dkr";
            }
            if (StringUtils.stringEqualsNullSafe(title, null)) {
                title = label;
            }
        } else {
            // The title is the payout as text, then a space, then the StringTable name found
            // through TableHolderA.tableB[mspId].
            title = StringUtils.concatNonEmpty(
                    StringUtils.concatNonEmpty(IntegerUtils.integerToString(template.payoutCoins), " "),
                    StringTable.lookup(TableHolderA.tableB[template.mspId]));
            label = EMPTY;
            // subtitle is set to null here rather than to "".
            subtitle = null;

            code = IntegerUtils.integerToString(template.priceDiamonds);
            kind = template.mspId;
            // mspId indexes both TableHolderA tables, so it must be in range for each.
            rank = TableHolderA.tableA[template.mspId];
            // canAfford receives 0 and the diamond price, and hidden is true when it returns
            // false.
            hidden = !CommandQueue.currentActor.canAfford(0, template.priceDiamonds);
        }
    }

    // Serialization

    private static final short kind_id = 26959;
    private static final short subtitle_id = -25355;
    private static final short rank_id = 12199;
    private static final short label_id = -22291;
    private static final short code_id = 1748;
    private static final short title_id = -17000;
    private static final short hidden_id = 8409;
}
