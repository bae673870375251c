/*
 * Stores Ammo references in order in the public elements array, with size counting used slots from
 * index 0. create starts from the shared zero-length emptyArray set by initEmptyArray, which must
 * run first. add grows storage through ensureCapacity and setCapacity.
 */
package com.teltatra.collections;

import com.teltatra.game.scene.play.world.entities.shots.Ammo;

public class TertiaryArrayList
{

    //constructor
    public TertiaryArrayList()
    {
    }


    //constructor
    static public TertiaryArrayList create()
    {
        return new TertiaryArrayList().initialize();
    }


    //initializer
    final public TertiaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    //method
    final public int add(Ammo item)
    {
        // Grows only when full; on an empty list, ensureCapacity(1) yields 4 slots.
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }
        elements[size] = item;
        ++size;
        return size;
    }


    //method
    final public Ammo get(int index)
    {
        return elements[index];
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
                Ammo newItems[] = new Ammo[value];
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
                elements = new Ammo[DEFAULT_CAPACITY];
            }
        }
    }


    final public void ensureCapacity(int min)
    {
        if (elements.length < min)
        {
            // Example: length 4 and min 5 gives 8; a min larger than double the length is used as
            // is.
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    public int size = 0;
    public static Ammo[] emptyArray = null;
    public Ammo[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new Ammo[0];
    }
}
