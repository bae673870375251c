/*
 * Int-to-int hash map built on parallel arrays: buckets gives the first slot of each bucket, chain
 * links the slots within a bucket, and hashes, keys and values hold each entry by slot. The arrays
 * are allocated on the first insert, so a map from create has no table yet. A lookup of a missing
 * key returns 0.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;

public class IntIntMap
{
    public int[] buckets;

    public int[] hashes;

    public int[] chain;

    public int[] keys;

    public int[] values;

    public int freeHead;

    public int freeCount;

    public int count;

    public static IntIntMap create()
    {
        return new IntIntMap().init();
    }

    public final IntIntMap init()
    {
        return this;
    }

    public final void rehash()
    {
        // Grows to the capacity for twice the live count; slots 0 to count-1 keep their indices
        // and are relinked into the new buckets.
        int newSize = HashCapacity.capacityFor(count * 2);
        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++)
        {
            newBuckets[i] = -1;
        }
        int[] newHashes = new int[newSize];
        int[] newChain = new int[newSize];
        int[] newKeys = new int[newSize];
        int[] newValues = new int[newSize];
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
        keys = newKeys;
        chain = newChain;
        values = newValues;
    }

    /**
     * Stores item under the key passed as hash, replacing any existing value, and returns item;
     * e.g. put(7, 3) followed by get(3) yields 7.
     */
    public final int put(int item, int hash)
    {
        insert(hash, item, false);

        return item;
    }

    // Overwrites an existing key, else takes a free slot or appends, growing when full.
    public final void insert(int hash, int item, boolean upsert)
    {
        // The first insert sizes the table with a capacity of 0.
        if (buckets == null)
        {
            allocate(0);
        }
        // The key is stored as given; only its bucket form drops the sign bit, e.g. -1 becomes
        // 2147483647.
        int positiveHash = hash & Integer.MAX_VALUE;
        int bucketIndex = positiveHash % buckets.length;
        for (int i = buckets[bucketIndex]; i >= 0; i = chain[i])
        {
            if (hashes[i] == positiveHash && keys[i] == hash)
            {
                values[i] = item;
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
            // Every slot below chain.length is taken; after rehash the bucket index is recomputed
            // for the new length.
            if (count == chain.length)
            {
                rehash();
                bucketIndex = positiveHash % buckets.length;
            }
            newIndex = count;
            count++;
        }
        hashes[newIndex] = positiveHash;
        chain[newIndex] = buckets[bucketIndex];
        keys[newIndex] = hash;
        values[newIndex] = item;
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
        values = new int[newSize];
        freeHead = -1;
    }

    public final int get(int hash)
    {
        // Reads buckets directly, so at least one insert must have allocated the table; a missing
        // key and a stored 0 both return 0.
        int positiveHash = hash & Integer.MAX_VALUE;
        int i = buckets[positiveHash % buckets.length];
        while (true)
        {
            if (i >= 0)
            {
                if (hashes[i] == positiveHash && keys[i] == hash)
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
        return i >= 0 ? values[i] : 0;
    }
}
