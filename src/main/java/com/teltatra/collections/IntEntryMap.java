/*
 * Hash map from int keys to SpriteState values, chained through parallel arrays instead of node
 * objects. Slot i holds keys[i], hashes[i] (the key with its sign bit cleared), values[i] and
 * chain[i], which is the next slot in the same bucket or -1; buckets[b] holds the first slot of
 * bucket b or -1. insert takes a slot from the free list or appends at count, and rehash enlarges
 * every array while keeping each entry at its slot.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;

public class IntEntryMap
{
    public int[] buckets;

    public int[] hashes;

    public int[] chain;

    public int[] keys;

    /**
     * Head of the free-slot list, linked through chain, -1 when empty; freeCount gives its length.
     */
    public int freeHead;

    public int freeCount;

    public SpriteState[] values;

    public int count;

    public static IntEntryMap create(int capacity)
    {
        return new IntEntryMap().init(capacity);
    }

    public final void rehash()
    {
        // Sizes the table for twice the live count and relinks every slot by prepending, so
        // indices from indexOf stay valid and each bucket then lists its slots from highest index
        // to lowest.
        int newSize = HashCapacity.capacityFor(count * 2);
        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++)
        {
            newBuckets[i] = -1;
        }
        int[] newHashes = new int[newSize];
        int[] newChain = new int[newSize];
        int[] newKeys = new int[newSize];
        SpriteState[] newValues = new SpriteState[newSize];
        ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
        ValueConverter.copyArray(chain, 0, newChain, 0, count);
        ValueConverter.copyArray(keys, 0, newKeys, 0, count);
        ValueConverter.copyArray(values, 0, newValues, 0, count);
        for (int i = 0; i < count; i++)
        {
            // hashes holds only non-negative values, so the remainder is always a valid bucket
            // index.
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

    public final SpriteState[] values()
    {
        return values;
    }

    public final void put(int key, SpriteState value)
    {
        insert(key, value, true);
    }

    // Overwrites an existing key, else takes a free slot or appends, growing when full.
    public final void insert(int key, SpriteState entry, boolean overwrite)
    {
        if (buckets == null)
        {
            allocate(0);
        }
        // Clearing the sign bit keeps the remainder non-negative; e.g. key -5 becomes 2147483643,
        // which in a table of length 7 falls in bucket 4. The raw key is still compared, since
        // keys that differ only in the sign bit share this hash.
        int positiveHash = key & Integer.MAX_VALUE;
        int bucketIndex = positiveHash % buckets.length;
        for (int i = buckets[bucketIndex]; i >= 0; i = chain[i])
        {
            if (hashes[i] == positiveHash && keys[i] == key)
            {
                values[i] = entry;
                return;
            }
        }
        int newIndex = -1;
        if (freeCount > 0)
        {
            newIndex = freeHead;
            freeHead = chain[newIndex];
            freeCount--;
        }
        else
        {
            // count equal to chain.length means every slot is used; the bucket index is recomputed
            // because rehash changes buckets.length.
            if (count == chain.length)
            {
                rehash();
                bucketIndex = positiveHash % buckets.length;
            }
            newIndex = count;
            count++;
        }
        hashes[newIndex] = positiveHash;
        // The new slot points at the bucket's current head before it becomes the head, so no
        // existing entry is dropped from the chain.
        chain[newIndex] = buckets[bucketIndex];
        keys[newIndex] = key;
        values[newIndex] = entry;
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
        values = new SpriteState[newSize];
        freeHead = -1;
    }

    public final boolean containsKey(int key)
    {
        return indexOf(key) >= 0;
    }

    /**
     * Returns the slot index or -1; unlike get, it works on a map whose buckets are not allocated.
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

    public final IntEntryMap init(int capacity)
    {
        allocate(capacity);
        return this;
    }

    public final SpriteState get(int key)
    {
        int positiveHash = key & Integer.MAX_VALUE;
        // Walks the chain until i is the matching slot or -1; a missing key returns null, the same
        // as a key stored with a null value.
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
}
