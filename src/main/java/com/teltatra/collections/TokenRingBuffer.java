/*
 * Queues PurchaseQueue references first-in, first-out in a circular array that grows on push. peek
 * reads the head without removing it, and pop removes it. Instances share the zero-length
 * emptyArray until their first push, so initEmpty must run before create.
 */
package com.teltatra.collections;

import com.teltatra.a.e.purchase.PurchaseQueue;

public class TokenRingBuffer
{
    public PurchaseQueue buffer[];
    public int head;
    public int tail;
    public int size;

    public static PurchaseQueue emptyArray[];

    public static void initEmpty()
    {
        emptyArray = new PurchaseQueue[0];
    }

    public static TokenRingBuffer create()
    {
        TokenRingBuffer self = new TokenRingBuffer();
        return self.init();
    }

    public final TokenRingBuffer init()
    {
        this.buffer = emptyArray;
        return this;
    }

    public final PurchaseQueue peek()
    {
        // With size 0 on an allocated array this returns null, since free slots are kept null; on
        // the zero-length starting array it throws.
        return buffer[head];
    }

    public final PurchaseQueue pop()
    {
        PurchaseQueue value = buffer[head];
        buffer[head] = null;
        head = (head + 1) % buffer.length;
        size--;
        return value;
    }

    public final void push(PurchaseQueue value)
    {
        if (size == buffer.length)
        {
            // Doubles the length, or uses length + 4 when doubling adds fewer slots: 0 becomes 4.
            int newCapacity = (buffer.length * 200) / 100;
            grow(newCapacity < buffer.length + 4 ? buffer.length + 4 : newCapacity);
        }

        buffer[tail] = value;
        tail = (tail + 1) % buffer.length;
        size++;
    }

    public final void grow(int newCapacity)
    {
        PurchaseQueue[] newBuffer = new PurchaseQueue[newCapacity];

        if (size > 0)
        {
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
        // Items now occupy slots 0 to size - 1; tail wraps to 0 only if they fill the array.
        tail = (size == newCapacity) ? 0 : size;
    }

    public final int getSize()
    {
        return size;
    }
}
