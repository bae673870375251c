/*
 * Maps int keys to String values in a chained hash table whose parallel arrays share one slot
 * index per entry. put takes the value before the key, stores it through putEntry and returns it.
 * getOrDefault resolves the key through indexOf and falls back to the caller's default. putEntry
 * allocates lazily, overwrites on a matching key, and otherwise links a new or reused slot at the
 * head of its bucket chain, calling rehash when the appended slots fill the arrays.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntOps;

public class HashedStringMap {
    public static HashedStringMap create() {
        return new HashedStringMap().initialize();
    }

    /**
     * Head slot per bucket; -1 means the chain is empty.
     */
    public int[] buckets;
    public int[] hashes;
    /**
     * Next slot in the chain, or -1; free slots are linked through it too.
     */
    public int[] nextIndexes;
    public int[] keys;
    public String[] values;
    /**
     * Slots appended so far, which is also the range rehash moves.
     */
    public int count;
    public int freeHead;
    /**
     * Entries on the free list; putEntry pops from freeHead only when this is positive.
     */
    public int freeCount;

    public final void rehash() {
        // Growth target is twice the count at the moment the arrays are full.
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

        // Each copied slot is pushed onto its recomputed bucket, rebuilding every chain from
        // scratch.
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

    public final HashedStringMap initialize() {
        return this;
    }

    public final boolean keysEqual(int key1, int key2) {
        return IntOps.intEquals(key1, key2);
    }

    public final void putEntry(int key,
                               String value,
                               boolean add) {
        if (this.buckets == null) {
            allocate(0);
        }

        // The mask drops the sign so the bucket index stays within 0 to buckets.length-1.
        final int hash = hashOf(key) & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            if (hashes[i] == hash && keysEqual(keys[i], key)) {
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
                // After growth, the bucket is taken again against the new length.
                bucket = hash % buckets.length;
            }
            index = count;
            count++;
        }

        hashes[index] = hash;
        // The new slot inherits the old chain head before it becomes the head itself.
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

    public final int hashOf(int key) {
        return IntOps.asInt(key);
    }

    public final int indexOf(int key) {
        // Without allocated arrays, no key can be present.
        if (this.buckets == null) return -1;

        final int hash = hashOf(key) & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            if (hashes[i] == hash && keysEqual(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public final String getOrDefault(int key, String def) {
        final int index = indexOf(key);
        // A key stored with a null value returns null here, not def; def is returned only when the
        // key is absent.
        return index >= 0 ? values[index] : def;
    }

    /**
     * Arguments are value then key, and the stored value is returned unchanged.
     */
    public final String put(String value, int forKey) {
        putEntry(forKey, value, false);
        return value;
    }
}
