/*
 * Stores Widget references in order in the public elements array, with size counting used slots
 * from index 0. create points a new list at the shared zero-length emptyArray, which
 * initEmptyArray must have set first. The first add then replaces it with the list's own array
 * through ensureCapacity and setCapacity. clear nulls the used slots but keeps the capacity.
 */
package com.teltatra.collections;

import com.teltatra.ui.style2.Widget;

public class DuodecenaryArrayList
{

    //constructor
    public DuodecenaryArrayList()
    {
    }


    //constructor
    static public DuodecenaryArrayList create()
    {
        return new DuodecenaryArrayList().initialize();
    }


    //initializer
    final public DuodecenaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    //method
    final public void setCapacity(int value)
    {
        // A value of zero or less allocates a fresh DEFAULT_CAPACITY array and copies nothing; a
        // positive value must be at least size, since size items are copied.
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
            // Example: length 8 and min 9 gives 16; an empty array gives 4.
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //method
    final public Widget get(int index)
    {
        return elements[index];
    }


    //method
    final public int add(Widget item)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }
        elements[size] = item;
        ++size;
        return size;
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
    public static Widget[] emptyArray = null;
    public Widget[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new Widget[0];
    }
}
