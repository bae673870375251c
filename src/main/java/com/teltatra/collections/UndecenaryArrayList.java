/*
 * Stores BaseProps references in order in the public elements array, with size counting used slots
 * from index 0. A list can start empty through create, which uses the shared zero-length
 * emptyArray and so needs initEmptyArray to have run. It can also start presized through
 * createWithCapacity and allocate. add grows storage through ensureCapacity and setCapacity, and
 * clear nulls the used slots while keeping the capacity.
 */
package com.teltatra.collections;

import com.teltatra.ui.BaseProps;

public class UndecenaryArrayList
{

    //constructor
    public UndecenaryArrayList()
    {
    }


    //constructor
    static public UndecenaryArrayList create()
    {
        return new UndecenaryArrayList().initialize();
    }


    //constructor
    static public UndecenaryArrayList createWithCapacity(int capacity)
    {
        return new UndecenaryArrayList().allocate(capacity);
    }


    //initializer
    final public UndecenaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    //method
    final public BaseProps get(int index)
    {
        return elements[index];
    }


    //method
    final public int add(BaseProps item)
    {
        // Grows only when full; a list created with capacity 2 reallocates on its third add, to 4
        // slots.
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
        // Zero or less gives a fresh DEFAULT_CAPACITY array and copies nothing; a positive value
        // must be at least size.
        if (value != elements.length)
        {
            if (value > 0)
            {
                BaseProps newItems[] = new BaseProps[value];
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
                elements = new BaseProps[DEFAULT_CAPACITY];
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


    //initializer
    final public UndecenaryArrayList allocate(int capacity)
    {
        // Replaces the array without copying and leaves size untouched, so it suits only an empty
        // list; a negative capacity throws NegativeArraySizeException.
        elements = new BaseProps[capacity];
        return this;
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
    public static BaseProps[] emptyArray = null;
    public BaseProps[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new BaseProps[0];
    }
}
