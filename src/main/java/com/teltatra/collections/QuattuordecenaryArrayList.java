/*
 * Stores PageEntry references in order in the public elements array, with size counting used slots
 * from index 0. create starts from the shared zero-length emptyArray, set by initEmptyArray, which
 * must run first. add grows storage through ensureCapacity and setCapacity. remove locates the
 * first equal entry with indexOf and hands its position to removeAt, which shifts later entries
 * down.
 */
package com.teltatra.collections;

import com.teltatra.a.h.pages.PageEntry;
import com.teltatra.rfnative.rflib.util.ObjectUtils;

public class QuattuordecenaryArrayList
{

    //constructor
    public QuattuordecenaryArrayList()
    {
    }


    //constructor
    static public QuattuordecenaryArrayList create()
    {
        return new QuattuordecenaryArrayList().initialize();
    }


    //initializer
    final public QuattuordecenaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    final public int indexOf(PageEntry value, int startIndex)
    {
        // Compares with ObjectUtils.objectEquals from startIndex to size and returns -1 when none
        // match; startIndex must not be negative.
        for (int n = startIndex; n < size; ++n)
        {
            if (ObjectUtils.objectEquals(elements[n], value))
            {
                return n;
            }
        }
        return -1;
    }


    final public int add(PageEntry item)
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
    final public void setCapacity(int value)
    {
        if (value != elements.length)
        {
            if (value > 0)
            {
                PageEntry newItems[] = new PageEntry[value];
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
                elements = new PageEntry[DEFAULT_CAPACITY];
            }
        }
    }


    final public void ensureCapacity(int min)
    {
        if (elements.length < min)
        {
            // Example: length 4 and min 5 gives 8; if doubling falls short, min itself is used.
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //method
    final public void removeAt(int index)
    {
        // Index must lie in 0 to size-1. For size 2 and index 1 the loop does not run, and only
        // slot 1 is nulled.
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


    final public void remove(PageEntry value)
    {
        // A value not found gives -1, so the list is left unchanged.
        int n = indexOf(value, 0);
        if (n >= 0)
        {
            removeAt(n);
        }
    }


    final public PageEntry get(int index)
    {
        return elements[index];
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    public int size = 0;
    public static PageEntry[] emptyArray = null;
    public PageEntry[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new PageEntry[0];
    }
}
