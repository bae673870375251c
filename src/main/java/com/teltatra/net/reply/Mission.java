/*
 * Describes a mission as a count, an array of ItemDetails records, two strings, a lock flag and a
 * level, and moves it in the keyed record format shared by the other reply types. createMission
 * fills every field through init, and createDefault fills them through reset. writeFields then
 * sends only non-default values, and fieldCount must count the same ones, since writeTo places
 * that count right after the type id.
 */
package com.teltatra.net.reply;

import com.teltatra.collections.Reader;
import com.teltatra.collections.Record;
import com.teltatra.collections.Writer;
import com.teltatra.rfnative.rflib.util.StringUtils;

import java.util.ArrayList;

public class Mission extends Record {

    public int count;
    public ItemDetails[] missionItems;
    public String subtitle;
    public String name;
    public boolean locked;
    public int level;

    /**
     * Parameters are stored as given, so the array passed in becomes the mission's own and is
     * later written element by element.
     */
    public static Mission createMission(int c, ItemDetails[] items, String s, String n, boolean l, int lvl) {
        return new Mission().init(c, items, s, n, l, lvl);
    }

    public static Mission createDefault() { return new Mission().reset(); }

    public final Mission reset() {
        self();
        count = 0;
        missionItems = null;
        subtitle = "";
        name = "";
        locked = false;
        level = 0;
        return this;
    }

    /**
     * Unlike reset, this assigns the arguments directly, so a null subtitle or name is kept as it
     * is.
     */
    public final Mission init(int c, ItemDetails[] items, String s, String n, boolean l, int lvl) {
        self();
        count = c;
        missionItems = items;
        subtitle = s;
        name = n;
        locked = l;
        level = lvl;
        return this;
    }

    @Override
    public void readField(Reader reader, short key) {
        switch(key) {
            case 12199:
                count = reader.readInt();
                break;
            case 10432: {
                int n = reader.readInt();
                // a count of -1 stands for a null array
                if (n == -1) {
                    missionItems = null;
                }
                else {
                    // A count of 0 gives an empty array, which writeFields later sends again
                    // because it is non-null.
                    missionItems = readItemDetails(reader, n);
                }
                break;
            }
            case 12073:
                subtitle = reader.readString();
                break;
            case 6329:
                name = reader.readString();
                break;
            case 29393:
                locked = reader.readBoolean();
                break;
            case 31139:
                level = reader.readInt();
                break;
            default:
                super.readField(reader, key);
                break;
        }
    }

    /**
     * Reads n objects in stream order and casts each to ItemDetails; any other record type there
     * throws ClassCastException.
     */
    private static ItemDetails[] readItemDetails(Reader reader, int n) {
        ArrayList<ItemDetails> items = new ArrayList<ItemDetails>();
        for (int i = 0; i < n; ++i) {
            items.add((ItemDetails) reader.readObject());
        }
        return items.toArray(new ItemDetails[items.size()]);
    }

    @Override
    public void writeTo(Writer writer) {
        // Type id, then the number of key and value pairs that writeFields emits.
        writer.writeInt(-300273935);
        writer.writeInt(fieldCount());
        writeFields(writer);
    }

    @Override
    public void writeFields(Writer writer) {
        super.writeFields(writer);
        // The int field is compared with 0, its reset value.
        if (count != 0) {
            writer.writeShort((short) 12199);
            writer.writeInt(count);
        }
        // Length first, then each element, which is the layout readField expects under this key.
        if (missionItems != null) {
            writer.writeShort((short) 10432);
            writer.writeInt(missionItems.length);
            for(int i = 0; i < missionItems.length; ++i) {
                writer.writeObject(missionItems[i]);
            }
        }
        if (!StringUtils.stringEqualsNullSafe(subtitle, "")) {
            writer.writeShort((short) 12073);
            writer.writeString(subtitle);
        }
        if (!StringUtils.stringEqualsNullSafe(name, "")) {
            writer.writeShort((short) 6329);
            writer.writeString(name);
        }
        if (locked) {
            writer.writeShort((short) 29393);
            writer.writeBoolean(locked);
        }
        if (level != 0) {
            writer.writeShort((short) 31139);
            writer.writeInt(level);
        }
    }

    @Override
    public int fieldCount() {
        // The local count shadows the field, so the field is reached as this.count. For a mission
        // with count 3, a name set and everything else at defaults, this returns the parent count
        // plus 2.
        int count = super.fieldCount();
        if (this.count != 0) {
            ++count;
        }
        if (missionItems != null) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(subtitle, "")) {
            ++count;
        }
        if (!StringUtils.stringEqualsNullSafe(name, "")) {
            ++count;
        }
        if (locked) {
            ++count;
        }
        if (level != 0) {
            ++count;
        }
        return count;
    }
}
