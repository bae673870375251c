/*
 * Growable array list of Quest that also supports search and removal. create points items at the
 * shared EMPTY array, so initEmpty must have run. add grows through ensureCapacity and
 * setCapacity. remove finds the first match with indexOf and hands its position to removeAt, which
 * closes the gap.
 */
package com.teltatra.collections;

import com.teltatra.app.quests.Quest;
import com.teltatra.rfnative.rflib.util.ObjectUtils;

public class QuestList
{
    public static Quest[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new Quest[0];
    }

    public Quest[] items;
    public int size;
    public QuestList()
    {
        items = null;
        size = 0;
    }
    public static QuestList create()
    {
		return (new QuestList()).resetToEmpty();
    }
    public final QuestList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }

    public final int indexOf(Quest item, int index)
    {
        int result = -1;
        // Scans from the given start index up to size using ObjectUtils.objectEquals. Returns the
        // first matching position, or -1 if none matches.
        for (int i = index; i < size; ++i)
        {
            if (ObjectUtils.objectEquals(items[i], item))
            {
                result = i;
                break;
            }
        }
        return result;
    }

    public final int add(Quest item)
    {
        if (size == items.length)
        {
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
                Quest[] newItems = new Quest[capacity];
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
                items = new Quest[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // Example: a 4-slot array asked for 5 doubles to 8.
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
        // With size 5, removeAt(1) makes size 4, moves slots 2 to 4 down to 1 to 3, and nulls slot
        // 4. The index must be below the old size, as nothing checks it.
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

    public final void remove(Quest item)
    {
        // Only the first match from position 0 is removed, and later duplicates stay.
        int index = indexOf(item, 0);
        if (index >= 0)
        {
            removeAt(index);
        }
    }

    public final Quest get(int index)
    {
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
