/*
 * Stores Widget references in order in the public elements array, with size counting used slots
 * from index 0. createWithCapacity sizes the array up front through allocate instead of using the
 * shared emptyArray. add grows the array through ensureCapacity and setCapacity when every slot is
 * in use.
 */
package com.teltatra.collections;

import com.teltatra.ui.Widget;

public class TredecenaryArrayList
{

    //constructor
    public TredecenaryArrayList()
    {
    }


    //constructor
    static public TredecenaryArrayList createWithCapacity(int capacity)
    {
        return new TredecenaryArrayList().allocate(capacity);
    }


    //method
    final public int add(Widget item)
    {
        // With a capacity of 0 from allocate, the first add grows the array to 4 slots.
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
                Widget newItems[] = new Widget[value];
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
                elements = new Widget[DEFAULT_CAPACITY];
            }
        }
    }


    final public void ensureCapacity(int min)
    {
        if (elements.length < min)
        {
            // Example: length 5 and min 6 gives 10.
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //initializer
    final public TredecenaryArrayList allocate(int capacity)
    {
        // Replaces the array without copying and leaves size as it is, so it belongs right after
        // construction; a negative capacity throws NegativeArraySizeException.
        elements = new Widget[capacity];
        return this;
    }


    //method
    final public Widget get(int index)
    {
        return elements[index];
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    public int size = 0;
    public static Widget[] emptyArray = null;
    public Widget[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new Widget[0];
    }
}
