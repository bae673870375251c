/*
 * Keeps BuildingRecord references in a backing array that add grows on demand, with size counting
 * the filled prefix. reset points elements at the shared emptyElements array, so initEmptyArray
 * must run first. The first add then sees length 0, and ensureCapacity, through setCapacity, swaps
 * in a private array of 4 before writing.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.BuildingRecord;

/**
 * Growable list of BuildingRecord. Only indexes below size hold entries.
 */
public class BuildingRecordList
{
    public static BuildingRecord[] emptyElements;

    /**
     * Must run before create or reset. Otherwise elements is null and add throws.
     */
    public static void initEmptyArray()
    {
        emptyElements = new BuildingRecord[0];
    }

    public static BuildingRecordList create()
    {
        // A list made with plain new keeps elements null, so add throws until reset runs; create
        // performs that step.
        return (new BuildingRecordList()).reset();
    }

    /**
     * The shared zero-length array is never written, because add grows it first.
     */
    public final BuildingRecordList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    /**
     * Returns the new size, which is 1 after the first add. Growth happens only when every slot is
     * full: at size 4 and length 4, the next add doubles the array to 8.
     */
    public final int add(BuildingRecord object)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        elements[size] = object;
        size += 1;
        return size;
    }

    /**
     * There is no check against size. An index from size up to the array length returns null,
     * since those slots were never written, and only an index past the length throws.
     */
    public final BuildingRecord get(int index)
    {
        return elements[index];
    }

    /**
     * newCapacity must be at least size, or copying overruns the new array.
     */
    public final void setCapacity(int newCapacity)
    {
        if (newCapacity == elements.length)
        {
            return;
        }

        if (newCapacity > 0)
        {
            BuildingRecord[] newElements = new BuildingRecord[newCapacity];
            if (size > 0)
            {
                for (int i = 0; i < size; ++i)
                {
                    newElements[i] = elements[i];
                }
            }
            elements = newElements;
        }
        else
        {
            elements = new BuildingRecord[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            // Growth goes 0 -> 4 -> 8 -> 16. A request for 20 at capacity 8 gives exactly 20.
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final int size()
    {
        return size;
    }

    public BuildingRecord[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;
}
