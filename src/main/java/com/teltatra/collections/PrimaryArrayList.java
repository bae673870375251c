/*
 * Stores UnitStats references in order in the public elements array, with size counting used slots
 * from index 0, and adds search, bulk add and copy-out. create starts from the shared zero-length
 * emptyArray, so initEmptyArray must run first. remove finds the first match with indexOf and
 * closes the gap with removeAt. addAll appends through add, which grows storage through
 * ensureCapacity and setCapacity.
 */
package com.teltatra.collections;

import com.teltatra.game.units.UnitStats;
import com.teltatra.rfnative.rflib.util.ObjectUtils;

public class PrimaryArrayList
{

    //constructor
    public PrimaryArrayList()
    {
    }


    //constructor
    static public PrimaryArrayList create()
    {
        return new PrimaryArrayList().initialize();
    }


    //initializer
    final public PrimaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    /**
     * Copies references into a new array of exactly size slots, leaving out spare capacity; adding
     * or removing later does not change the returned array.
     */
    final public UnitStats[] toArray()
    {
        int _size = getSize();
        UnitStats _result[] = new UnitStats[_size];
        for (int n = 0; n < _size; ++n)
        {
            _result[n] = elements[n];
        }
        return _result;
    }


    //method
    final public int indexOf(UnitStats value, int startIndex)
    {
        // Scans from startIndex up to size using ObjectUtils.objectEquals, and returns -1 when
        // nothing matches or startIndex is at or past size; startIndex must not be negative.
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
    final public void addAll(UnitStats list[])
    {
        // Appends in array order; an empty list of length 0 receiving 5 items grows from 0 to 4
        // and then to 8 slots.
        for (int n = 0; n < list.length; ++n)
        {
            add(list[n]);
        }
    }


    //method
    final public UnitStats get(int index)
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
                UnitStats newItems[] = new UnitStats[value];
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
                elements = new UnitStats[DEFAULT_CAPACITY];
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
    final public int add(UnitStats item)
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
    final public void remove(UnitStats value)
    {
        // Only the first match from index 0 is removed; a value not found leaves the list
        // unchanged.
        int n = indexOf(value, 0);
        if (n >= 0)
        {
            removeAt(n);
        }
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    public int size = 0;
    public static UnitStats[] emptyArray = null;
    public UnitStats[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new UnitStats[0];
    }
}
