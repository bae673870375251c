/*
 * Forward cursor over the slots of a DoubleMap below count, yielding each name and double value.
 * index starts at -1, so moveNext must return true before currentName or currentValue is read.
 */
package com.teltatra.collections;

public class TableCursor
{
    public DoubleMap source;

    public int index = -1;

    public static TableCursor create(DoubleMap targetTable)
    {
        return new TableCursor().init(targetTable);
    }

    // Skips slots whose hash is negative.
    public boolean moveNext()
    {
        index++;
        while (index < source.count)
        {
            // A negative hash marks a slot to skip; e.g. with hashes 3, -1, 8 the cursor visits
            // slots 0 and 2.
            if (source.hashes[index] >= 0)
            {
                return true;
            }
            else
            {
                index++;
            }
        }
        return false;
    }

    public String currentName()
    {
        return source.keys[index];
    }

    public final double currentValue()
    {
        return source.doubleValues[index];
    }

    public final TableCursor init(DoubleMap t)
    {
        source = t;
        index = -1;
        return this;
    }
}
