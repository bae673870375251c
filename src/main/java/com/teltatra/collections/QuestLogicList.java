/*
 * Growable array list of QuestLogic messages, where items is the storage and size counts the slots
 * used from index 0. create assigns the shared EMPTY array, so initEmpty must run beforehand; the
 * bare constructor leaves items null. add grows the storage through ensureCapacity, which in turn
 * calls setCapacity to copy the used slots into the new array.
 */
package com.teltatra.collections;

public class QuestLogicList
{
    public static com.teltatra.rezquest.messages.QuestLogic[] EMPTY;
    public static void initEmpty()
    {
        EMPTY = new com.teltatra.rezquest.messages.QuestLogic[0];
    }

    public com.teltatra.rezquest.messages.QuestLogic[] items;
    public int size;
    public QuestLogicList()
    {
        items = null;
        size = 0;
    }
    public static QuestLogicList create()
    {
		return (new QuestLogicList()).resetToEmpty();
    }
    public final QuestLogicList resetToEmpty()
    {
        items = EMPTY;
        return this;
    }
    public final int add(com.teltatra.rezquest.messages.QuestLogic item)
    {
        if (size == items.length)
        {
            // Growth is needed only when every slot is used. The zero-length EMPTY always counts
            // as full, so the shared array is never written into.
            ensureCapacity(size + 1);
        }
        items[size] = item;
        ++size;
        return size;
    }

    public final void setCapacity(int capacity)
    {
        // A positive capacity must be at least size, because size entries are copied. Zero or
        // negative gives a new 4-slot array with nothing copied.
        if (capacity != items.length)
        {
            if (capacity > 0)
            {
                com.teltatra.rezquest.messages.QuestLogic[] newItems = new com.teltatra.rezquest.messages.QuestLogic[capacity];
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
                items = new com.teltatra.rezquest.messages.QuestLogic[4];
            }
        }
    }

    public final void ensureCapacity(int needed)
    {
        if (items.length < needed)
        {
            // Example: 0 slots becomes 4, and 4 slots asked for 5 becomes 8.
            int newSize = (items.length==0) ? 4 : items.length * 2;
			if (newSize < needed)
            {
                newSize = needed;
            }
			setCapacity(newSize);
        }
    }
    public final com.teltatra.rezquest.messages.QuestLogic get(int index)
    {
        return items[index];
    }
    public final int size()
    {
        return size;
    }

}
