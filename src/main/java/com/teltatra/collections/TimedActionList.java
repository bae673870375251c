/*
 * Growable array list of TimedAction that supports appending and removal by position. create gives
 * it the shared EMPTY array, so initEmpty must have run, because add and the capacity methods read
 * items.length. add grows via ensureCapacity, which hands a chosen length to setCapacity. removeAt
 * keeps the used slots packed at the front and nulls the freed one.
 */
package com.teltatra.collections;

public class TimedActionList
{
    public static com.teltatra.quest.state.TimedAction[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.quest.state.TimedAction[0];
    }

    public com.teltatra.quest.state.TimedAction[] items;
    public int size;
    public TimedActionList()
    {
        items = null;
        size = 0;
    }
    public static TimedActionList create()
    {
		return (new TimedActionList()).resetToEmpty();
    }
    public final TimedActionList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final int add(com.teltatra.quest.state.TimedAction item)
    {
        if (size == items.length)
        {
            // The zero-length EMPTY always counts as full, so the first add replaces it and the
            // shared array is never written.
            ensureCapacity(size + 1);
        }
        items[size] = item;
        ++size;
        return size;
    }

    public final void setCapacity(int capacity)
    {
        if (capacity != items.length)
        {
            if (capacity > 0)
            {
                com.teltatra.quest.state.TimedAction[] newItems = new com.teltatra.quest.state.TimedAction[capacity];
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
                items = new com.teltatra.quest.state.TimedAction[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // Example: a 4-slot array asked for 5 doubles to 8. Asked for 20, it takes 20, since 8
            // is too small.
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }
    public final void removeAt(int index)
    {
        // With size 4, removeAt(2) makes size 3, moves slot 3 down to 2, and nulls slot 3.
        // Removing the last entry skips the shift. The index must be below the old size.
        --size;
        if (index < size)
        {
            for (int i = index; i < size; ++i)
            {
                items[i] = items[i + 1];
            }
        }
        items[size] = null;
    }
    public final com.teltatra.quest.state.TimedAction get(int index)
    {
        // Slots from size up to the capacity hold null, because removeAt clears the vacated slot
        // and new arrays start empty.
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
