/*
 * Stores Shot references in order in the public elements array, with size counting used slots from
 * index 0. create starts from the shared zero-length emptyArray, so initEmptyArray must run before
 * it. add grows storage through ensureCapacity and setCapacity. removeAt shifts later items down,
 * so order is kept and slots from size onward stay null.
 */
package com.teltatra.collections;

import com.teltatra.game.scene.play.world.entities.shots.Shot;

public class SecondaryArrayList
{

    //constructor
    public SecondaryArrayList()
    {
    }


    //constructor
    static public SecondaryArrayList create()
    {
        return new SecondaryArrayList().initialize();
    }


    //initializer
    final public SecondaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    //method
    final public int add(Shot item)
    {
        // add returns the size after inserting; the first add to an empty list grows it to 4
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
    final public Shot get(int index)
    {
        return elements[index];
    }


    //method
    final public void setCapacity(int value)
    {
        if (value != elements.length)
        {
            if (value > 0)
            {
                Shot newItems[] = new Shot[value];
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
                elements = new Shot[DEFAULT_CAPACITY];
            }
        }
    }


    final public void ensureCapacity(int min)
    {
        if (elements.length < min)
        {
            // Example: length 16 and min 17 gives 32.
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //method
    final public void removeAt(int index)
    {
        // Index must lie in 0 to size-1; removing the last item runs no shift and just nulls its
        // slot.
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
    public static Shot[] emptyArray = null;
    public Shot[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new Shot[0];
    }
}
