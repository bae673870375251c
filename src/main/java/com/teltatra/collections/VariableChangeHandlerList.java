/*
 * Growable array list of VariableChangeHandler that only appends and reads by index. create gives
 * it the shared EMPTY array, so initEmpty must run first; the bare constructor leaves items null,
 * and add, setCapacity and ensureCapacity all read items.length. When add finds every slot used,
 * ensureCapacity picks a new length and setCapacity copies the used entries across.
 */
package com.teltatra.collections;

public class VariableChangeHandlerList
{
    public static com.teltatra.a.k.a.loading.VariableChangeHandler[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.a.k.a.loading.VariableChangeHandler[0];
    }

    public com.teltatra.a.k.a.loading.VariableChangeHandler[] items;
    public int size;
    public VariableChangeHandlerList()
    {
        items = null;
        size = 0;
    }
    public static VariableChangeHandlerList create()
    {
		return (new VariableChangeHandlerList()).resetToEmpty();
    }
    public final VariableChangeHandlerList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final int add(com.teltatra.a.k.a.loading.VariableChangeHandler item)
    {
        if (size == items.length)
        {
            // The zero-length EMPTY always counts as full, so the first add replaces it rather
            // than writing into the shared array.
            ensureCapacity(size + 1);
        }
        items[size] = item;
        ++size;
        return size;
    }

    public final void setCapacity(int capacity)
    {
        // A positive capacity must be at least size, since size entries are copied. Zero or
        // negative gives a new 4-slot array with nothing copied.
        if (capacity != items.length)
        {
            if (capacity > 0)
            {
                com.teltatra.a.k.a.loading.VariableChangeHandler[] newItems = new com.teltatra.a.k.a.loading.VariableChangeHandler[capacity];
			    if (size > 0)
			    {
				    for (int index = 0; index < size; ++index)
				    {
					    newItems[index] = items[index];
				    }
			    }
                items = newItems;
            }
            else
            {
                items = new com.teltatra.a.k.a.loading.VariableChangeHandler[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // Example: 0 slots grows to 4, and 4 slots asked for 5 grows to 8.
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }
    public final com.teltatra.a.k.a.loading.VariableChangeHandler get(int index)
    {
        // Only the array length bounds the index, so positions between size and the capacity
        // return null.
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
