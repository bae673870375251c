/*
 * A growable circular FIFO of int values: push writes at tail and pop reads at head, each index
 * wrapping modulo the array length. When push finds the array full, grow copies the queued values
 * in order into a new array. initEmpty must run before create, since init shares the static
 * zero-length array.
 */
package com.teltatra.collections;

public class IntRingBuffer
{
    public int buffer[];
    public int head;
    public int tail;
    public int size;

    public static int emptyArray[];

    public static void initEmpty()
    {
        emptyArray = new int[0];
    }

    public static IntRingBuffer create()
    {
        IntRingBuffer self = new IntRingBuffer();
        return self.init();
    }

    public final IntRingBuffer init()
    {
        buffer = emptyArray;
        return this;
    }

    public final int pop()
    {
        // Callers must ensure size > 0 before popping.
        final int value = buffer[head];
        // Resetting to 0 keeps free slots at the array default; ints hold no references to
        // release.
        buffer[head] = 0;
        head = (head + 1) % buffer.length;
        size--;
        return value;
    }

    public final void push(int value)
    {
        if (size == buffer.length)
        {
            // double the capacity, growing by at least 4
            final int newCapacity = (buffer.length * 200) / 100;
            grow(newCapacity < buffer.length + 4 ? buffer.length + 4 : newCapacity);
        }

        buffer[tail] = value;
        tail = (tail + 1) % buffer.length;
        size++;
    }

    public final void grow(int newCapacity)
    {
        final int[] newBuffer = new int[newCapacity];

        if (size > 0)
        {
            // head < tail means one unbroken run; head == tail here means the buffer was full.
            if (head < tail)
            {
                for (int i = 0; i < size; i++)
                    newBuffer[i] = buffer[head + i];
            }
            else
            {
                // contents wrap around: copy the part up to the end, then the start
                final int headLength = buffer.length - head;

                for (int i = 0; i < headLength; i++)
                    newBuffer[i] = buffer[head + i];

                for (int i = 0; i < tail; i++)
                    newBuffer[i + headLength] = buffer[i];
            }
        }

        buffer = newBuffer;
        head = 0;
        // For example, 4 values copied into 8 slots give tail 4; only an exactly full copy wraps
        // tail to 0.
        tail = (size == newCapacity) ? 0 : size;
    }

}
