package com.teltatra.collections;

/**
 * Holds a StringObjectMapE and an index that starts at -1, before the first slot.
 */
public class GroupCursor
{
    public StringObjectMapE source;

    public int index = -1;

    public static GroupCursor create(StringObjectMapE targetTable)
    {
        return new GroupCursor().init(targetTable);
    }

    public final GroupCursor init(StringObjectMapE t)
    {
        source = t;
        index = -1;
        return this;
    }
}
