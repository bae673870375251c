/*
 * Keeps Consumer references in first-in, first-out order in a circular array. The head and tail
 * indices wrap modulo the array length, and push calls grow when the array is full. Every instance
 * starts on the shared zero-length emptyArray, so initEmpty must have run first or push fails on a
 * null buffer.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.Consumer;

public class ActionRingBuffer
{
    public Consumer buffer[];
    public int head;
    public int tail;
    public int size;

    public static Consumer emptyArray[];

    public static void initEmpty()
    {
        emptyArray = new Consumer[0];
    }

    public static ActionRingBuffer create()
    {
        ActionRingBuffer self = new ActionRingBuffer();
        return self.init();
    }

    public final ActionRingBuffer init()
    {
        buffer = emptyArray;
        return this;
    }

    public final Consumer pop()
    {
        // No emptiness check here: callers must see size > 0 first.
        Consumer value = buffer[head];
        // Nulling the slot drops the buffer's hold on the popped object.
        buffer[head] = null;
        head = (head + 1) % buffer.length;
        size--;
        return value;
    }

    public final void push(Consumer value)
    {
        if (size == buffer.length)
        {
            // Doubles the length with a floor of +4: length 0 gives 4, then 8, then 16.
            int newCapacity = (buffer.length * 200) / 100;
            grow(newCapacity < buffer.length + 4 ? buffer.length + 4 : newCapacity);
        }

        buffer[tail] = value;
        tail = (tail + 1) % buffer.length;
        size++;
    }

    public final void grow(int newCapacity)
    {
        Consumer[] newBuffer = new Consumer[newCapacity];

        if (size > 0)
        {
            // head == tail with items present means the buffer is full and wrapped, so that case
            // takes the two-part copy.
            if (head < tail)
            {
                for (int i = 0; i < size; i++)
                    newBuffer[i] = buffer[head + i];
            }
            else
            {
                int headLength = buffer.length - head;

                for (int i = 0; i < headLength; i++)
                    newBuffer[i] = buffer[head + i];

                for (int i = 0; i < tail; i++)
                    newBuffer[i + headLength] = buffer[i];
            }
        }

        buffer = newBuffer;
        head = 0;
        // A copy that fills the new array exactly puts the next write position back at 0.
        tail = (size == newCapacity) ? 0 : size;
    }

    public final int getSize()
    {
        return size;
    }

    public final void clear()
    {
        // An empty buffer also reaches the else branch, which only re-nulls slots that are already
        // empty.
        if (head < tail)
        {
            for (int i = 0; i < size; i++)
                buffer[head + i] = null;
        }
        else
        {
            int headLength = buffer.length - head;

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
