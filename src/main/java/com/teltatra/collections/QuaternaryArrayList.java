/*
 * Stores ItemListMessage references in order in the public elements array, with size counting used
 * slots from index 0. create starts from the shared zero-length emptyArray, which initEmptyArray
 * must set first. add grows storage through ensureCapacity and setCapacity.
 */
package com.teltatra.collections;

import com.teltatra.app.tables.net.sync.ItemListMessage;

public class QuaternaryArrayList
{

    //constructor
    public QuaternaryArrayList()
    {
    }


    //constructor
    static public QuaternaryArrayList create()
    {
        return new QuaternaryArrayList().initialize();
    }


    //initializer
    final public QuaternaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    //method
    final public int add(ItemListMessage item)
    {
        // Growth happens only when full, so each add makes at most one reallocation and returns
        // the new size; on an empty list the first add yields 4 slots.
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }
        elements[size] = item;
        ++size;
        return size;
    }


    //method
    final public ItemListMessage get(int index)
    {
        return elements[index];
    }


    //method
    final public void setCapacity(int value)
    {
        // Zero or less gives a fresh DEFAULT_CAPACITY array and copies nothing; a positive value
        // must be at least size, since size items are copied across.
        if (value != elements.length)
        {
            if (value > 0)
            {
                ItemListMessage newItems[] = new ItemListMessage[value];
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
                elements = new ItemListMessage[DEFAULT_CAPACITY];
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


    public int size = 0;
    public static ItemListMessage[] emptyArray = null;
    public ItemListMessage[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new ItemListMessage[0];
    }
}
