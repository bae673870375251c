/*
 * Stores Component references in order in the public elements array, with size counting used slots
 * from index 0. create points a new list at the shared emptyArray, so initEmptyArray must have run
 * first or add fails on a null array. add grows storage through ensureCapacity and setCapacity,
 * and removeAt and clear keep slots from size onward null.
 */
package com.teltatra.collections;

import com.teltatra.ui.component.Component;

public class DecenaryArrayList
{

    //constructor
    public DecenaryArrayList()
    {
    }


    //constructor
    static public DecenaryArrayList create()
    {
        return new DecenaryArrayList().initialize();
    }


    //initializer
    final public DecenaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    //method
    final public int add(Component item)
    {
        // Grows only when full: an empty list of length 0 gets 4 slots here.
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
                Component newItems[] = new Component[value];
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
                elements = new Component[DEFAULT_CAPACITY];
            }
        }
    }


    final public void ensureCapacity(int min)
    {
        if (elements.length < min)
        {
            // Doubles the length, starting at 4 from empty: length 4 with min 5 gives 8, and min
            // 20 gives 20 through the next line.
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //method
    final public void removeAt(int index)
    {
        // Index must be 0 to size-1. For size 3 and index 0, items 1 and 2 move down and slot 2 is
        // nulled.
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
    final public Component get(int index)
    {
        return elements[index];
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    //method
    final public void clear()
    {
        for (int n = 0; n < size; ++n)
        {
            elements[n] = null;
        }
        size = 0;
    }


    public int size = 0;
    public static Component[] emptyArray = null;
    public Component[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new Component[0];
    }
}
