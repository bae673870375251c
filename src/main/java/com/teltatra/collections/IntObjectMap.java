/*
 * Hash map from int keys to ScheduledMessage values, held in parallel arrays indexed by slot, with
 * bucket heads in buckets and each bucket's slots linked through chain. The table is created on
 * the first insert; indexOf and containsKey work before that, while get expects the table to
 * exist. rehash keeps every entry at its slot, so an index from indexOf still names the same entry
 * after growth.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;

public class IntObjectMap
{
    public int[] buckets;

    public int[] hashes;

    public int[] chain;

    public int[] keys;

    public int freeHead;

    public int freeCount;

    public ScheduledMessage[] values;

    public int count;

    public static IntObjectMap create()
    {
        return new IntObjectMap().init();
    }

    public final void rehash()
    {
        // The new size depends on the live count, not the old table size; chains are rebuilt
        // because a slot's bucket depends on the table length.
        int newSize = HashCapacity.capacityFor(count * 2);
        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++)
        {
            newBuckets[i] = -1;
        }
        int[] newHashes = new int[newSize];
        int[] newChain = new int[newSize];
        int[] newKeys = new int[newSize];
        ScheduledMessage[] newValues = new ScheduledMessage[newSize];
        ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
        ValueConverter.copyArray(chain, 0, newChain, 0, count);
        ValueConverter.copyArray(keys, 0, newKeys, 0, count);
        ValueConverter.copyArray(values, 0, newValues, 0, count);
        for (int i = 0; i < count; i++)
        {
            int bucketIndex = newHashes[i] % newSize;
            newChain[i] = newBuckets[bucketIndex];
            newBuckets[bucketIndex] = i;
        }
        buckets = newBuckets;
        hashes = newHashes;
        chain = newChain;
        keys = newKeys;
        values = newValues;
    }

    public final IntObjectMap init()
    {
        return this;
    }

    /**
     * Takes the value first and the key second and returns the value unchanged; e.g. put(msg, 9)
     * stores msg under 9 and returns msg.
     */
    public final ScheduledMessage put(ScheduledMessage value, int key)
    {
        insert(key, value, false);

        return value;
    }

    // Overwrites an existing key, else takes a free slot or appends, growing when full.
    public final void insert(int key, ScheduledMessage value, boolean add)
    {
        if (buckets == null)
        {
            allocate(0);
        }
        // hashes keeps this non-negative form so the bucket remainder never goes negative; keys
        // keeps the raw key for the equality check.
        int positiveHash = key & Integer.MAX_VALUE;
        int bucketIndex = positiveHash % buckets.length;
        for (int i = buckets[bucketIndex]; i >= 0; i = chain[i])
        {
            if (hashes[i] == positiveHash && keys[i] == key)
            {
                values[i] = value;
                return;
            }
        }
        int newIndex = -1;
        // A slot from the free list is reused before any append, and the list head moves to the
        // next slot through chain.
        if (freeCount > 0)
        {
            newIndex = freeHead;
            freeHead = chain[newIndex];
            freeCount--;
        }
        else
        {
            if (count == chain.length)
            {
                rehash();
                bucketIndex = positiveHash % buckets.length;
            }
            newIndex = count;
            count++;
        }
        hashes[newIndex] = positiveHash;
        // The new slot becomes the bucket head and points at the old head.
        chain[newIndex] = buckets[bucketIndex];
        keys[newIndex] = key;
        values[newIndex] = value;
        buckets[bucketIndex] = newIndex;
    }

    public final void allocate(int capacity)
    {
        int newSize = HashCapacity.capacityFor(capacity);
        buckets = new int[newSize];
        for (int i = 0; i < buckets.length; i++)
        {
            buckets[i] = -1;
        }
        hashes = new int[newSize];
        chain = new int[newSize];
        keys = new int[newSize];
        values = new ScheduledMessage[newSize];
        freeHead = -1;
    }

    public final ScheduledMessage get(int key)
    {
        int positiveHash = key & Integer.MAX_VALUE;
        // Assumes buckets is allocated; a missing key gives null.
        int i = buckets[positiveHash % buckets.length];
        while (true)
        {
            if (i >= 0)
            {
                if (hashes[i] == positiveHash && keys[i] == key)
                {
                    break;
                }
                else
                {
                    i = chain[i];
                    continue;
                }
            }
            else
            {
                i = -1;
            }
            break;
        }
        return i >= 0 ? values[i] : null;
    }

    public final boolean containsKey(int key)
    {
        return indexOf(key) >= 0;
    }

    /**
     * Returns the slot index or -1, including when nothing has been inserted yet.
     */
    public final int indexOf(int key)
    {
        if (buckets != null)
        {
            int positiveHash = key & Integer.MAX_VALUE;
            for (int i = buckets[positiveHash % buckets.length]; i >= 0; i = chain[i])
            {
                if (hashes[i] == positiveHash && keys[i] == key)
                {
                    return i;
                }
            }
        }
        return -1;
    }
}
