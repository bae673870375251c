/*
 * A first-in, first-out ring of plain Object references that grows as needed. push writes at tail,
 * calling grow first when every slot is taken, and pop returns the head item and nulls its slot.
 * clear empties the queue in place and keeps the array. A new instance shares the static
 * zero-length emptyArray, so initEmpty must run earlier.
 */
package com.teltatra.collections;

public class ObjectRingBuffer
{
    public Object buffer[];
    public int head;
    public int tail;
    public int size;

    public static Object emptyArray[];

    public static void initEmpty()
    {
        emptyArray = new Object[0];
    }

    public static ObjectRingBuffer create()
    {
        ObjectRingBuffer self = new ObjectRingBuffer();
        return self.init();
    }

    public final ObjectRingBuffer init()
    {
        buffer = emptyArray;
        return this;
    }

    public final Object pop()
    {
        // Precondition: size > 0.
        Object value = buffer[head];
        buffer[head] = null;
        head = (head + 1) % buffer.length;
        size--;
        return value;
    }

    public final void grow(int newCapacity)
    {
        Object[] newBuffer = new Object[newCapacity];

        if (size > 0)
        {
            if (head < tail)
            {
                for (int i = 0; i < size; i++)
                    newBuffer[i] = buffer[head + i];
            }
            else
            {
                // With wrapped contents, the slots from head to the end hold the oldest items and
                // slots 0 to tail hold the newest.
                int headLength = buffer.length - head;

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

    public final void push(Object value)
    {
        if (size == buffer.length)
        {
            // Capacity goes 0, 4, 8, 16 as the buffer fills.
            int newCapacity = (buffer.length * 200) / 100;
            grow(newCapacity < buffer.length + 4 ? buffer.length + 4 : newCapacity);
        }

        buffer[tail] = value;
        tail = (tail + 1) % buffer.length;
        size++;
    }

    public final void clear()
    {
        // On a fresh zero-length buffer, head and tail are both 0, so both else-branch loops run
        // zero times.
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
