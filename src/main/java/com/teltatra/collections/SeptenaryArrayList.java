/*
 * Stores GroupItemNode references in order in the public elements array, with size counting used
 * slots from index 0. create starts from the shared zero-length emptyArray, so initEmptyArray must
 * run before it. add grows storage through ensureCapacity and setCapacity once every slot is used.
 */
package com.teltatra.collections;

import com.teltatra.game.ui.nodes.GroupItemNode;

public class SeptenaryArrayList
{

    //constructor
    public SeptenaryArrayList()
    {
    }


    //constructor
    static public SeptenaryArrayList create()
    {
        return new SeptenaryArrayList().initialize();
    }


    //initializer
    final public SeptenaryArrayList initialize()
    {
        elements = emptyArray;
        return this;
    }


    //method
    final public int add(GroupItemNode item)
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
        // Zero or less gives a fresh DEFAULT_CAPACITY array and copies nothing; a positive value
        // must be at least size, since size items are copied.
        if (value != elements.length)
        {
            if (value > 0)
            {
                GroupItemNode newItems[] = new GroupItemNode[value];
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
                elements = new GroupItemNode[DEFAULT_CAPACITY];
            }
        }
    }


    final public void ensureCapacity(int min)
    {
        if (elements.length < min)
        {
            // Example: from length 0 the first growth gives 4, then 8 and 16 as adds continue.
            int newCapacity = (elements.length == 0) ? DEFAULT_CAPACITY : elements.length * 2;
            if (newCapacity < min) newCapacity = min;
            setCapacity(newCapacity);
        }
    }


    //method
    final public GroupItemNode get(int index)
    {
        // Only the array's own bounds are checked, so an index from size up to capacity returns
        // null.
        return elements[index];
    }


    //accessor
    final public int getSize()
    {
        return size;
    }


    public int size = 0;
    public static GroupItemNode[] emptyArray = null;
    public GroupItemNode[] elements = null;
    private static final int DEFAULT_CAPACITY = 4;


    public static void initEmptyArray()
    {
        emptyArray = new GroupItemNode[0];
    }
}
