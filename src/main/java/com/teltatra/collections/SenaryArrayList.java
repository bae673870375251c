/*
 * Stores TutorialHighlight references in order in the public elements array, with size counting
 * used slots from index 0. create starts from the shared zero-length emptyArray, which
 * initEmptyArray must set first. add grows storage through ensureCapacity and setCapacity. remove
 * finds the first equal entry with indexOf and passes its position to removeAt.
 */
package com.teltatra.collections;

import com.teltatra.tutorial.highlight.TutorialHighlight;
import com.teltatra.rfnative.rflib.util.ObjectUtils;

public class SenaryArrayList
{

    //constructor
    public SenaryArrayList()
    {
    }


    //constructor
    static public SenaryArrayList create()
    {
        return new SenaryArrayList().initialize();
    }


    //initializer
    final public SenaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    final public int indexOf(TutorialHighlight value, int startIndex)
    {
        // Uses ObjectUtils.objectEquals on the used slots from startIndex, and returns -1 if none
        // match or startIndex is at or past size; startIndex must not be negative.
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
    final public int add(TutorialHighlight item)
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
    final public void remove(TutorialHighlight value)
    {
        // Only the first match is removed; duplicates later in the list remain.
        int n = indexOf(value, 0);
        if (n >= 0)
        {
            removeAt(n);
        }
    }


    //method
    final public TutorialHighlight get(int index)
    {
        return elements[index];
    }


    //method
    final public void setCapacity(int value)
    {
        if (value != elements.length)
        {
            // Zero or less gives a fresh DEFAULT_CAPACITY array and copies nothing; a positive
            // value must be at least size.
            if (value > 0)
            {
                TutorialHighlight newItems[] = new TutorialHighlight[value];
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
                elements = new TutorialHighlight[DEFAULT_CAPACITY];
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
        // Index must lie in 0 to size-1. For size 3 and index 0, items 1 and 2 move to slots 0 and
        // 1, and slot 2 is nulled.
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


    //accessor
    final public int getSize()
    {
        return size;
    }


    public int size = 0;
    public static TutorialHighlight[] emptyArray = null;
    public TutorialHighlight[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new TutorialHighlight[0];
    }
}
