/*
 * Stores PopupText references in order in the public elements array, with size counting used slots
 * from index 0. create starts from the shared zero-length emptyArray, set by initEmptyArray, which
 * must run before any list is created. add grows storage through ensureCapacity and setCapacity.
 * removeAt closes gaps so order is kept and slots from size onward stay null.
 */
package com.teltatra.collections;

import com.teltatra.game.ui.popups.PopupText;

public class OctonaryArrayList
{

    //constructor
    public OctonaryArrayList()
    {
    }


    //constructor
    static public OctonaryArrayList create()
    {
        return new OctonaryArrayList().initialize();
    }


    //initializer
    final public OctonaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    //method
    final public int add(PopupText item)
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
        // Zero or less gives a fresh DEFAULT_CAPACITY array with nothing copied; a positive value
        // must be at least size.
        if (value != elements.length)
        {
            if (value > 0)
            {
                PopupText newItems[] = new PopupText[value];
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
                elements = new PopupText[DEFAULT_CAPACITY];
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
        // Index must lie in 0 to size-1. For size 4 and index 1, items 2 and 3 shift to slots 1
        // and 2, and slot 3 is nulled.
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
    final public PopupText get(int index)
    {
        return elements[index];
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    public int size = 0;
    public static PopupText[] emptyArray = null;
    public PopupText[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new PopupText[0];
    }
}
