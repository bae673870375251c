/*
 * Growable array of FriendVisitsRecord references in which size counts the filled prefix. create
 * resets a new list onto the shared emptyElements array, which initEmptyArray must already have
 * built. add grows the array only when size equals its length, asking ensureCapacity for one more
 * slot. ensureCapacity doubles the length (or goes from 0 to 4) and has setCapacity copy the first
 * size entries across.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.FriendVisitsRecord;

/**
 * Growable list of FriendVisitsRecord. Only indexes below size hold entries.
 */
public class FriendVisitsRecordList
{
    public static FriendVisitsRecord[] emptyElements;

    /**
     * Must run before create or reset. Otherwise reset stores null and the first add throws.
     */
    public static void initEmptyArray()
    {
        emptyElements = new FriendVisitsRecord[0];
    }

    public static FriendVisitsRecordList create()
    {
        // Plain new leaves elements null, and add would then throw; create runs reset first.
        return (new FriendVisitsRecordList()).reset();
    }

    /**
     * Shares one zero-length array. Its length forces growth before any write.
     */
    public final FriendVisitsRecordList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final FriendVisitsRecord get(int index)
    {
        // Reads the backing array directly: index 2 of a list with size 1 and length 4 returns
        // null instead of throwing.
        return elements[index];
    }

    /**
     * newCapacity must be at least size, or the copy loop overruns.
     */
    public final void setCapacity(int newCapacity)
    {
        if (newCapacity == elements.length)
        {
            return;
        }

        if (newCapacity > 0)
        {
            FriendVisitsRecord[] newElements = new FriendVisitsRecord[newCapacity];
            if (size > 0)
            {
                for (int i = 0; i < size; ++i)
                {
                    newElements[i] = elements[i];
                }
            }
            elements = newElements;
        }
        else
        {
            elements = new FriendVisitsRecord[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            // Growth goes 0 -> 4 -> 8 -> 16. A request for 20 at capacity 8 gives 20.
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final int add(FriendVisitsRecord object)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        // Returns the size after insertion, so the third add returns 3.
        return size;
    }

    public final int size()
    {
        return size;
    }

    /**
     * These fields are public, so any code writing them directly must keep size no larger than
     * elements.length.
     */
    public FriendVisitsRecord[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
