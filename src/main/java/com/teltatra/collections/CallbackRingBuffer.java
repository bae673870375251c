/*
 * A circular first-in, first-out queue of SizeLimitedBox references that grows on demand. pop
 * takes from head and push appends at tail, both wrapping modulo the array length. initEmpty must
 * run before create, since init points the buffer at the shared zero-length emptyArray.
 */
package com.teltatra.collections;

import com.teltatra.ui.layout.SizeLimitedBox;

public class CallbackRingBuffer
{
    public SizeLimitedBox buffer[];
    public int head;
    public int tail;
    public int size;

    public static SizeLimitedBox emptyArray[];

    public static void initEmpty()
    {
        emptyArray = new SizeLimitedBox[0];
    }

    public static CallbackRingBuffer create()
    {
        CallbackRingBuffer self = new CallbackRingBuffer();

        return self.init();
    }

    public final CallbackRingBuffer init()
    {
        buffer = emptyArray;
        return this;
    }

    public final SizeLimitedBox pop()
    {
        // Callers must check getSize() > 0; nothing here does.
        SizeLimitedBox value = buffer[head];
        buffer[head] = null;
        head = (head + 1) % buffer.length;
        size--;
        return value;
    }

    public final void grow(int newCapacity)
    {
        SizeLimitedBox[] newBuffer = new SizeLimitedBox[newCapacity];

        if (size > 0)
        {
            // Contents form one run only when head < tail; otherwise they wrap, and a full buffer
            // has head == tail.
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
        // Example: growing a full 4-slot buffer to 8 sets head to 0 and tail to 4.
        tail = (size == newCapacity) ? 0 : size;
    }

    public final void push(SizeLimitedBox sizeLimitedBox)
    {
        if (size == buffer.length)
        {
            // A zero-length array grows to 4, since 0 doubled falls under the +4 floor.
            int newCapacity = (buffer.length * 200) / 100;
            grow(newCapacity < buffer.length + 4 ? buffer.length + 4 : newCapacity);
        }

        buffer[tail] = sizeLimitedBox;
        tail = (tail + 1) % buffer.length;
        size++;
    }

    public final int getSize()
    {
        return size;
    }

}
