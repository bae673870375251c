/*
 * Growable array list of QuestNode with removal by index. create starts from the shared EMPTY
 * array, which initEmpty must have set, while createWithCapacity allocates its own array of the
 * given length. add grows through ensureCapacity and setCapacity. removeAt shifts later entries
 * down and nulls the vacated slot.
 */
package com.teltatra.collections;

public class QuestNodeList
{
    public static com.teltatra.quest.state.QuestNode[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.quest.state.QuestNode[0];
    }

    public com.teltatra.quest.state.QuestNode[] items;
    public int size;
    public QuestNodeList()
    {
        items = null;
        size = 0;
    }
    public static QuestNodeList create()
    {
		return (new QuestNodeList()).resetToEmpty();
    }
    public final QuestNodeList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final int add(com.teltatra.quest.state.QuestNode item)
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
                com.teltatra.quest.state.QuestNode[] newItems = new com.teltatra.quest.state.QuestNode[capacity];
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
                items = new com.teltatra.quest.state.QuestNode[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // Example: a 4-slot array asked for 9 doubles to 8, still short, so 9 is used.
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
        // With size 3, removeAt(0) makes size 2, moves slots 1 and 2 down to 0 and 1, and nulls
        // slot 2. The index must be below the old size.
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
    public final QuestNodeList allocate(int capacity)
    {
        // Swaps in a new array of exactly capacity slots without copying or changing size, so it
        // suits a fresh list. A capacity of 0 works and add later grows it to 4, while a negative
        // one throws NegativeArraySizeException.
        items = new com.teltatra.quest.state.QuestNode[capacity];
        return this;
    }
    public static QuestNodeList createWithCapacity(int capacity)
    {
        return (new QuestNodeList()).allocate(capacity);
    }
    public final com.teltatra.quest.state.QuestNode get(int index)
    {
        // Slots from size up to the capacity hold null, since new arrays start empty and removeAt
        // clears the vacated slot.
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
