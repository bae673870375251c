/*
 * Growable array list of QuestDef that only appends and reads. create points items at the shared
 * EMPTY array, so initEmpty must run first, because add and the capacity methods read
 * items.length. When add finds the array full, ensureCapacity picks a new length and setCapacity
 * copies the used slots across.
 */
package com.teltatra.collections;

import com.teltatra.app.quests.QuestDef;

public class QuestDefList
{
    public static QuestDef[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new QuestDef[0];
    }

    public QuestDef[] items;
    public int size;
    public QuestDefList()
    {
        items = null;
        size = 0;
    }
    public static QuestDefList create()
    {
		return (new QuestDefList()).resetToEmpty();
    }
    public final QuestDefList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final int add(QuestDef item)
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
                QuestDef[] newItems = new QuestDef[capacity];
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
                items = new QuestDef[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // A zero-length array grows to 4. Otherwise it doubles, so 8 becomes 16, or it jumps
            // straight to needed if that is larger.
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }
    public final QuestDef get(int index)
    {
        // Only the array length is checked, not size, so indexes between size and the capacity
        // return null.
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
