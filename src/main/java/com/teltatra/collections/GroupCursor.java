package com.teltatra.collections;

/**
 * Holds a UniformValueMap and an index that starts at -1, before the first slot.
 */
public class GroupCursor
{
    public UniformValueMap source;

    public int index = -1;

    public static GroupCursor create(UniformValueMap targetTable)
    {
        return new GroupCursor().init(targetTable);
    }

    public final GroupCursor init(UniformValueMap t)
    {
        source = t;
        index = -1;
        return this;
    }
}
