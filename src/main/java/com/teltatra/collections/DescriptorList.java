/*
 * List of BuildingEntityRecord references that grows on demand. `add` appends, `get` reads by
 * position, and `size` reports the count. Capacity changes go through `ensureCapacity`, which
 * picks a size, then `setCapacity`, which allocates and copies the filled prefix. `initEmptyArray`
 * sets the static `emptyElements` that `reset` installs, so it must be called before any list is
 * created.
 */
package com.teltatra.collections;

import com.teltatra.rl.records.BuildingEntityRecord;

public class DescriptorList
{
    public static void initEmptyArray()
    {
        // This writes the static field, so one call covers every DescriptorList. Lists reset
        // earlier keep whichever array they already hold.
        DescriptorList.emptyElements = new BuildingEntityRecord[0];
    }

    public static DescriptorList create()
    {
        return (new DescriptorList()).reset();
    }

    public final DescriptorList reset()
    {
        elements = emptyElements;
        size = 0;
        return this;
    }

    public final BuildingEntityRecord get(int index)
    {
        return elements[index];
    }

    public final void setCapacity(int newCapacity)
    {
        // Asking for the current length leaves the existing array and its contents untouched.
        if (newCapacity == elements.length)
        {
            return;
        }

        if (newCapacity > 0)
        {
            BuildingEntityRecord[] newElements = new BuildingEntityRecord[newCapacity];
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
            elements = new BuildingEntityRecord[DEFAULT_CAPACITY];
        }
    }

    public final void ensureCapacity(int requestedCapacity)
    {
        if (elements.length < requestedCapacity)
        {
            // Doubling keeps appends cheap. A list filled one `add` at a time reallocates at 4, 8,
            // 16 and so on, not on every call.
            int newCapacity = elements.length == 0 ? DEFAULT_CAPACITY : (elements.length * 2);

            if (newCapacity < requestedCapacity)
            {
                newCapacity = requestedCapacity;
            }

            setCapacity(newCapacity);
        }
    }

    public final int add(BuildingEntityRecord object)
    {
        if (size == elements.length)
        {
            ensureCapacity(size + 1);
        }

        // Writing here is in bounds because the check above guarantees `size` is below the length.
        elements[size] = object;
        size += 1;
        return size;
    }

    public final int size()
    {
        return size;
    }

    public BuildingEntityRecord[] elements = null;
    public int size = 0;

    private static final int DEFAULT_CAPACITY = 4;

    /**
     * Zero-length marker array. Its length of 0 forces the first `add` to allocate.
     */
    public static BuildingEntityRecord[] emptyElements;
}
