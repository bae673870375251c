/*
 * Holds Job references in a growable circular queue: push appends at tail and grows the array when
 * it is full, and pop removes from head. The live entries sit in the size slots from head onward,
 * wrapping past the end. The starting empty array is shared, so initEmpty has to run before any
 * create.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.Job;

public class EntryRingBuffer
{
    public Job buffer[];
    public int head;
    public int tail;
    public int size;

    public static Job emptyArray[];

    public static void initEmpty()
    {
        emptyArray = new Job[0];
    }

    public static EntryRingBuffer create()
    {
        EntryRingBuffer self = new EntryRingBuffer();
        return self.init();
    }

    public final EntryRingBuffer init()
    {
        buffer = emptyArray;
        return this;
    }

    public final Job pop()
    {
        // Callers must ensure size > 0 before popping.
        final Job value = buffer[head];
        buffer[head] = null;
        head = (head + 1) % buffer.length;
        size--;
        return value;
    }

    public final void grow(int newCapacity)
    {
        final Job[] newBuffer = new Job[newCapacity];

        if (size > 0)
        {
            if (head < tail)
            {
                for (int i = 0; i < size; i++)
                    newBuffer[i] = buffer[head + i];
            }
            else
            {
                // Items from head to the array end come first, then those from slot 0 up to tail.
                final int headLength = buffer.length - head;

                for (int i = 0; i < headLength; i++)
                    newBuffer[i] = buffer[head + i];

                for (int i = 0; i < tail; i++)
                    newBuffer[i + headLength] = buffer[i];
            }
        }

        buffer = newBuffer;
        head = 0;
        tail = (size == newCapacity) ? 0 : size;
    }

    public final void push(Job job)
    {
        if (size == buffer.length)
        {
            // For example, length 8 gives 16, while length 0 gives 0, so the +4 floor yields 4.
            final int newCapacity = (buffer.length * 200) / 100;
            grow(newCapacity < buffer.length + 4 ? buffer.length + 4 : newCapacity);
        }
        buffer[tail] = job;
        tail = (tail + 1) % buffer.length;
        size++;
    }

    public final int getSize()
    {
        return size;
    }

}
