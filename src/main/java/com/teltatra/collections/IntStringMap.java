/*
 * Maps int keys to String values in a chained hash table of parallel arrays, using the key itself
 * as its hash and == for equality. put forwards a value and key to putEntry and returns the value.
 * putEntry allocates on first use, overwrites a matching key, and otherwise links a free or
 * appended slot at the head of its chain, with rehash growing the arrays when they are full.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;

public class IntStringMap {
    public static IntStringMap create() {
        return new IntStringMap().initialize();
    }

    /**
     * Bucket heads as slot indexes, -1 when empty.
     */
    public int[] buckets;
    public int[] hashes;
    /**
     * Chain links per slot ending in -1, which also serve as free-list links.
     */
    public int[] nextIndexes;
    public int[] keys;
    public String[] values;
    /**
     * Number of appended slots; rehash copies exactly this many.
     */
    public int count;
    public int freeHead;
    public int freeCount;

    public final void rehash() {
        // With 8 live entries and full arrays, this asks HashCapacity for 16.
        final int newCapacity = HashCapacity.capacityFor(this.count * 2);

        final int[] newBuckets = new int[newCapacity];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }

        final int[] newHashes = new int[newCapacity];
        final int[] newNextIndexes = new int[newCapacity];
        final int[] newKeys = new int[newCapacity];
        final String[] newValues = new String[newCapacity];

        ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
        ValueConverter.copyArray(nextIndexes, 0, newNextIndexes, 0, count);
        ValueConverter.copyArray(keys, 0, newKeys, 0, count);
        ValueConverter.copyArray(values, 0, newValues, 0, count);

        // Chains are rebuilt by pushing each slot onto its new bucket head.
        for (int i = 0; i < count; i++) {
            final int bucket = newHashes[i] % newCapacity;
            newNextIndexes[i] = newBuckets[bucket];
            newBuckets[bucket] = i;
        }

        this.buckets = newBuckets;
        this.hashes = newHashes;
        this.keys = newKeys;
        this.nextIndexes = newNextIndexes;
        this.values = newValues;
    }

    public final IntStringMap initialize() {
        return this;
    }

    public final void putEntry(int key,
                               String value,
                               boolean add) {
        if (this.buckets == null) {
            allocate(0);
        }

        // The hash is the key with its sign bit cleared; key -1 becomes 2147483647, which with 8
        // buckets lands in bucket 7, the same bucket as key 7.
        final int hash = key & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            // Keys that share a bucket or a masked hash, such as -1 and 2147483647, are still told
            // apart by the exact key comparison.
            if (hashes[i] == hash && keys[i] == key) {
                //Not adding:
                values[i] = value;
                return;
            }
        }

        // Reuse a freed slot if there is one, else append (growing the table when full).
        int index;
        if (freeCount > 0) {
            index = freeHead;
            freeHead = nextIndexes[index];
            freeCount--;
        }
        else {
            if (count == nextIndexes.length) {
                rehash();
                // Growth changed the bucket count, so the bucket is recomputed before linking.
                bucket = hash % buckets.length;
            }
            index = count;
            count++;
        }

        hashes[index] = hash;
        // The previous head is kept behind the new slot so the existing chain survives.
        nextIndexes[index] = buckets[bucket];
        keys[index] = key;
        values[index] = value;
        buckets[bucket] = index;
    }

    public final void allocate(int capacity) {
        final int newCapacity = HashCapacity.capacityFor(capacity);
        buckets = new int[newCapacity];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }

        hashes = new int[newCapacity];
        nextIndexes = new int[newCapacity];
        keys = new int[newCapacity];
        values = new String[newCapacity];
        freeHead = -1;
    }

    /**
     * Value comes first and key second; the same value is returned.
     */
    public final String put(String value, int key) {
        putEntry(key, value, false);
        return value;
    }
}
