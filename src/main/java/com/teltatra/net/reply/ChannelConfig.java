/*
 * Holds one channel entry as a tagged record. readField fills a field from the short tag that
 * precedes each value, and writeTo emits the type id, then the fieldCount result, then
 * writeFields. Fields still at their reset() defaults are left out of the stream, so fieldCount
 * and writeFields must apply the same tests or the declared count will not match the tags that
 * follow. bind starts an ImageLoader, which later overwrites level with a format index once its
 * sprite job finishes.
 */
package com.teltatra.net.reply;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ChannelConfig extends Record {
    public static final int TYPE_ID = 513387192;

    public String channel;
    public int size;
    public int level;
    public String label;
    public boolean enabled;
    public int priority;

    public ImageLoader holder;

    /**
     * Assigns all six fields from the arguments through init without calling reset() first, so
     * whatever is passed, null strings included, is stored as given.
     */
    public static ChannelConfig fromParams(String channel, int size, int level, String label, boolean enabled, int priority) {
        return new ChannelConfig().init(channel, size, level, label, enabled, priority);
    }

    public static ChannelConfig create() {
        return new ChannelConfig().reset();
    }

    @Override
    public void readField(Reader buffer, short fieldId) {
        // Tags not matched here go to Record.readField, so the superclass can take its own fields
        // from the same stream.
        switch (fieldId) {
            case channel_id:
                channel = buffer.readString();
                break;
            case size_id:
                size = buffer.readInt();
                break;
            case level_id:
                level = buffer.readInt();
                break;
            case label_id:
                label = buffer.readString();
                break;
            case enabled_id:
                enabled = buffer.readBoolean();
                break;
            case priority_id:
                priority = buffer.readInt();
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
        // Each optional field is written as its short tag followed by its value. Strings equal to
        // "" and ints equal to 0 are skipped because those are the reset() defaults.
        if (!StringUtils.stringEqualsNullSafe(channel, "")) {
            buffer.writeShort(channel_id);
            buffer.writeString(channel);
        }
        if (size != 0) {
            buffer.writeShort(size_id);
            buffer.writeInt(size);
        }
        if (level != 0) {
            buffer.writeShort(level_id);
            buffer.writeInt(level);
        }
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            buffer.writeShort(label_id);
            buffer.writeString(label);
        }
        // enabled defaults to true in reset(), so only the false case is written. A reader whose
        // object starts from reset() gets true back when the tag is absent.
        if (!enabled) {
            buffer.writeShort(enabled_id);
            buffer.writeBoolean(enabled);
        }
        if (priority != 0) {
            buffer.writeShort(priority_id);
            buffer.writeInt(priority);
        }
    }

    @Override
    public int fieldCount() {
        // Counts exactly the fields that writeFields emits, starting from the superclass count.
        // For example, channel "a", size 3 and enabled true with everything else at its default
        // give the super count plus 2.
        int result = super.fieldCount();
        if (!StringUtils.stringEqualsNullSafe(channel, "")) {
            result++;
        }
        if (size != 0) {
            result++;
        }
        if (level != 0) {
            result++;
        }
        if (!StringUtils.stringEqualsNullSafe(label, "")) {
            result++;
        }
        if (!enabled) {
            result++;
        }
        if (priority != 0) {
            result++;
        }
        return result;
    }

    // Methods

    public final ChannelConfig reset() {
        // Restores the values that writeFields treats as absent: empty strings, zeros and enabled
        // true.
        self();
        channel = "";
        size = 0;
        level = 0;
        label = "";
        enabled = true;
        priority = 0;
        return this;
    }

    public final ChannelConfig init(String channel, int size, int level, String label, boolean enabled, int priority) {
        self();
        this.channel = channel;
        this.size = size;
        this.level = level;
        this.label = label;
        this.enabled = enabled;
        this.priority = priority;
        return this;
    }

    /**
     * Keeps the loader in holder. The loader fetches id and, after its sprite job completes,
     * writes the chosen format index into this record's level.
     */
    public final void bind(String id) {
        holder = ImageLoader.create(this, id);
        CommandQueue.loadFriendUserInfo(this);
    }

    // Serialization

    private static final short channel_id = 12073;
    /**
     * Tags written before each field value. They must match what the reader of this stream
     * expects, and they must stay distinct within the class for the readField switch to compile.
     */
    private static final short size_id = -6122;
    private static final short level_id = 12199;
    private static final short label_id = -18231;
    private static final short enabled_id = 16645;
    private static final short priority_id = -18372;
}
