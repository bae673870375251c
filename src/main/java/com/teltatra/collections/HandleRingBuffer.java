/*
 * A growable first-in, first-out ring of BaseProps. push stores at tail and advances it modulo the
 * length, and pop returns and clears the head slot. When push finds no room, grow re-lays the
 * items from slot 0. init shares the static zero-length emptyArray, which initEmpty must create
 * first.
 */
package com.teltatra.collections;

import com.teltatra.ui.BaseProps;

public class HandleRingBuffer
{
    public BaseProps[] buffer;
    public int head;
    public int tail;
    public int size;

    public static BaseProps[] emptyArray;

    public static void initEmpty()
    {
        emptyArray = new BaseProps[0];
    }

    public static HandleRingBuffer create()
    {
        HandleRingBuffer self = new HandleRingBuffer();
        return self.init();
    }

    public final HandleRingBuffer init()
    {
        buffer = emptyArray;
        return this;
    }

    public final BaseProps pop()
    {
        BaseProps value = buffer[head];
        // Unused slots are kept null so the buffer holds no stale references.
        buffer[head] = null;
        head = (head + 1) % buffer.length;
        size--;
        return value;
    }

    public final void push(BaseProps value)
    {
        if (size == buffer.length)
        {
            // Grows to twice the length, never by fewer than 4 slots: 0 becomes 4, and 4 becomes
            // 8.
            final int newCapacity = (buffer.length * 200) / 100;
            grow(newCapacity < buffer.length + 4 ? buffer.length + 4 : newCapacity);
        }

        buffer[tail] = value;
        tail = (tail + 1) % buffer.length;
        size++;
    }

    public final void grow(int newCapacity)
    {
        final BaseProps[] newBuffer = new BaseProps[newCapacity];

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
        // After copying size items, the next free slot is size, or 0 when size equals the new
        // length.
        tail = (size == newCapacity) ? 0 : size;
    }

}
