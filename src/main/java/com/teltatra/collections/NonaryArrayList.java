/*
 * Stores Token references in order in the public elements array, with size counting used slots
 * from index 0. createWithCapacity sizes the array up front through allocate rather than through
 * the shared emptyArray. add grows the array through ensureCapacity and setCapacity when every
 * slot is in use.
 */
package com.teltatra.collections;

import com.teltatra.math.Token;

public class NonaryArrayList
{

    //constructor
    public NonaryArrayList()
    {
    }


    //constructor
    static public NonaryArrayList createWithCapacity(int capacity)
    {
        return new NonaryArrayList().allocate(capacity);
    }


    //method
    final public int add(Token item)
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
                Token newItems[] = new Token[value];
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
                elements = new Token[DEFAULT_CAPACITY];
            }
        }
    }


    final public void ensureCapacity(int min)
    {
        if (elements.length < min)
        {
            // Example: length 3 and min 4 gives 6.
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //initializer
    final public NonaryArrayList allocate(int capacity)
    {
        // A negative capacity throws NegativeArraySizeException; 0 is allowed and leaves storage
        // to the first add.
        elements = new Token[capacity];
        return this;
    }


    //method
    final public Token get(int index)
    {
        return elements[index];
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    public int size = 0;
    public static Token[] emptyArray = null;
    public Token[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new Token[0];
    }
}
