/*
 * Stores SizeLimitedBox references in order in the public elements array, with size counting used
 * slots from index 0. create starts from the shared zero-length emptyArray, so initEmptyArray must
 * run first. add grows storage through ensureCapacity and setCapacity, and remove chains indexOf
 * into removeAt. clear empties the list while keeping its array.
 */
package com.teltatra.collections;

import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.rfnative.rflib.util.ObjectUtils;

public class QuinaryArrayList
{

    //constructor
    public QuinaryArrayList()
    {
    }


    //constructor
    static public QuinaryArrayList create()
    {
        return new QuinaryArrayList().initialize();
    }


    //initializer
    final public QuinaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    final public int indexOf(SizeLimitedBox value, int startIndex)
    {
        // Searches only the used slots from startIndex with ObjectUtils.objectEquals, returning
        // the first matching position or -1; startIndex must not be negative.
        for (int n = startIndex; n < size; ++n)
        {
            if (ObjectUtils.objectEquals(elements[n], value))
            {
                return n;
            }
        }
        return -1;
    }


    //method
    final public SizeLimitedBox get(int index)
    {
        return elements[index];
    }


    //method
    final public void setCapacity(int value)
    {
        // Zero or less gives a fresh DEFAULT_CAPACITY array and copies nothing; a positive value
        // must be at least size, since that many items are copied.
        if (value != elements.length)
        {
            if (value > 0)
            {
                SizeLimitedBox newItems[] = new SizeLimitedBox[value];
                if (size > 0)
                {
                    for (int n = 0; n < size; ++n)
                    {
                        newItems[n] = elements[n];
                    }
                }
                elements = newItems;
            }
            else
            {
                elements = new SizeLimitedBox[DEFAULT_CAPACITY];
            }
        }
    }


    final public void ensureCapacity(int min)
    {
        if (elements.length < min)
        {
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //method
    final public void removeAt(int index)
    {
        // Index must lie in 0 to size-1. For size 3 and index 1, item 2 moves to slot 1 and slot 2
        // is nulled.
        --size;
        if (index < size)
        {
            for (int n = index; n < size; ++n)
            {
                elements[n] = elements[n + 1];
            }
        }
        elements[size] = null;
    }


    //method
    final public int add(SizeLimitedBox item)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }
        elements[size] = item;
        ++size;
        return size;
    }


    //method
    final public void remove(SizeLimitedBox value)
    {
        int n = indexOf(value, 0);
        if (n >= 0)
        {
            removeAt(n);
        }
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    //method
    final public void clear()
    {
        // Nulls only the used slots, so the capacity is kept for later adds.
        for (int n = 0; n < size; ++n)
        {
            elements[n] = null;
        }
        size = 0;
    }


    public int size = 0;
    public static SizeLimitedBox[] emptyArray = null;
    public SizeLimitedBox[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new SizeLimitedBox[0];
    }
}
