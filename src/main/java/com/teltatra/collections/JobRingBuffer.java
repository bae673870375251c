/*
 * A circular first-in, first-out queue of ServiceJob references. It is created either on the
 * shared zero-length emptyArray, which initEmpty must set up first, or with a preset capacity.
 * push appends at tail and grows when full, and pop takes from head. clear nulls the live slots
 * and resets the indices, so the same array is reused.
 */
package com.teltatra.collections;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;

public class JobRingBuffer
{
    public ServiceJob[] buffer;
    public int head;
    public int tail;
    public int size;

    public static ServiceJob emptyArray[];

    public static void initEmpty()
    {
        emptyArray = new ServiceJob[0];
    }

    public static JobRingBuffer create()
    {
        final JobRingBuffer self = new JobRingBuffer();
        return self.init();
    }

    public static JobRingBuffer createWithCapacity(int capacity)
    {
        final JobRingBuffer self = new JobRingBuffer();
        // This path allocates its own array and so does not rely on initEmpty.
        return self.initWithCapacity(capacity);
    }

    public final JobRingBuffer init()
    {
        buffer = emptyArray;
        return this;
    }

    public final ServiceJob pop()
    {
        // There is no check for an empty buffer; callers must test getSize() first.
        final ServiceJob value = buffer[head];
        buffer[head] = null;
        head = (head + 1) % buffer.length;
        size--;
        return value;
    }

    public final void push(ServiceJob value)
    {
        if (size == buffer.length)
        {
            final int newCapacity = (buffer.length * 200) / 100;
            // For example, a buffer made with capacity 3 first grows to 7: doubling gives 6, but
            // the +4 floor gives 7.
            grow(newCapacity < buffer.length + 4 ? buffer.length + 4 : newCapacity);
        }

        buffer[tail] = value;
        tail = (tail + 1) % buffer.length;
        size++;
    }

    public final void grow(int newCapacity)
    {
        final ServiceJob[] newBuffer = new ServiceJob[newCapacity];

        if (size > 0)
        {
            if (head < tail)
            {
                for (int i = 0; i < size; i++)
                    newBuffer[i] = buffer[head + i];
            }
            else
            {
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

    final public JobRingBuffer initWithCapacity(int capacity)
    {
        // A capacity of 0 is allowed; the first push then grows it to 4.
        buffer = new ServiceJob[capacity];
        head = 0;
        tail = 0;
        size = 0;
        return this;
    }

    public final int getSize()
    {
        return size;
    }

    public final void clear()
    {
        // When head == tail, whether the buffer is empty or full, the else branch runs and covers
        // head to the array end plus slot 0 up to tail.
        if (head < tail)
        {
            for (int i = 0; i < size; i++)
                buffer[head + i] = null;
        }
        else
        {
            final int headLength = buffer.length - head;

            for (int i = 0; i < headLength; i++)
                buffer[head + i] = null;

            for (int i = 0; i < tail; i++)
                buffer[i] = null;
        }

        head = 0;
        tail = 0;
        size = 0;
    }

}
