/*
 * Growable list of booleans backed by an array that doubles when full; add appends and toArray
 * returns an exact-size copy. New lists start on the shared empty array emptyBits, so
 * initEmptyBits must run before create or init, or the first add reads the length of a null array.
 */
package com.teltatra.collections;

public class BooleanArrayList
{
    public static boolean[] emptyBits;

    public boolean[] bits = null;

    public int size = 0;

    public static void initEmptyBits()
    {
        emptyBits = new boolean[0];
    }

    public static BooleanArrayList create()
    {
        return new BooleanArrayList().init();
    }

    /**
     * Returns the size after appending, e.g. 1 for the first item.
     */
    public final int add(boolean item)
    {
        if (size == bits.length)
        {
            ensureCapacity(size + 1);
        }
        bits[size] = item;
        size++;
        return size;
    }

    public final BooleanArrayList init()
    {
        bits = emptyBits;
        return this;
    }

    public final boolean[] toArray()
    {
        // Copies only the first size slots, so spare capacity never appears in the result and
        // changes to it do not reach the list.
        int count = size();
        boolean[] result = new boolean[count];
        for (int i = 0; i < count; i++)
        {
            result[i] = bits[i];
        }
        return result;
    }

    // A non-positive capacity falls back to four slots.
    public final void reallocate(int capacity)
    {
        // A capacity equal to the current length keeps the array; otherwise the first size items
        // move to the new array.
        if (capacity != bits.length)
        {
            if (capacity > 0)
            {
                boolean[] items = new boolean[capacity];
                if (size > 0)
                    for (int i = 0; i < size; i ++)
                    {
                        items[i] = bits[i];
                    }
                bits = items;
            }
            else
            {
                bits = new boolean[4];
            }
        }
    }

    public final void ensureCapacity(int minimum)
    {
        // Growth goes from empty to 4, otherwise the length doubles, raised to minimum if still
        // short; e.g. length 4 with minimum 5 gives 8, and length 4 with minimum 20 gives 20.
        if (bits.length < minimum)
        {
            int newCapacity;
            if (bits.length == 0)
            {
                newCapacity = 4;
            }
            else
            {
                newCapacity = bits.length * 2;
            }
            if (newCapacity < minimum)
            {
                newCapacity = minimum;
            }
            reallocate(newCapacity);
        }
    }

    public final int size()
    {
        return size;
    }
}
