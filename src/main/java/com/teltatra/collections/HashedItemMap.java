/*
 * Keeps FontInfo values keyed by int in a chained hash table spread across parallel arrays, where
 * a slot's hash, key, value and next-link all share one index. put takes the value first and the
 * key second, forwards to putEntry and returns the value it was given. putEntry allocates on first
 * use, overwrites a matching key, and otherwise links a fresh or reused slot at its chain head,
 * growing through rehash when full. get resolves keys through indexOf, which walks one chain.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntOps;

public class HashedItemMap {
    public static HashedItemMap create() {
        return new HashedItemMap().initialize();
    }

    /**
     * First slot index per bucket, -1 when the bucket is empty.
     */
    public int[] buckets;
    public int[] hashes;
    /**
     * Chain link per slot, -1 at the end; it also links free slots.
     */
    public int[] nextIndexes;
    public int[] keys;
    public FontInfo[] values;
    public int count;
    /**
     * Free-list head, set to -1 by allocate and read only when freeCount is positive.
     */
    public int freeHead;
    public int freeCount;

    public final void rehash() {
        // For example, with count at 16 and the arrays full, the new capacity is whatever
        // HashCapacity returns for 32.
        final int newCapacity = HashCapacity.capacityFor(this.count * 2);

        final int[] newBuckets = new int[newCapacity];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }

        final int[] newHashes = new int[newCapacity];
        final int[] newNextIndexes = new int[newCapacity];
        final int[] newKeys = new int[newCapacity];
        final FontInfo[] newValues = new FontInfo[newCapacity];

        ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
        ValueConverter.copyArray(nextIndexes, 0, newNextIndexes, 0, count);
        ValueConverter.copyArray(keys, 0, newKeys, 0, count);
        ValueConverter.copyArray(values, 0, newValues, 0, count);

        // Every live slot is reinserted at the head of its new bucket, working from the cached
        // hashes.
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

    public final HashedItemMap initialize() {
        return this;
    }

    public final boolean keysEqual(int key1, int key2) {
        return IntOps.intEquals(key1, key2);
    }

    /**
     * The argument order is value then key, the reverse of putEntry, and the same value is handed
     * back so the call can be used as an expression.
     */
    public final FontInfo put(FontInfo value, int forKey) {
        putEntry(forKey, value, false);
        return value;
    }

    public final void putEntry(int key,
                               FontInfo value,
                               boolean add) {
        if (this.buckets == null) {
            allocate(0);
        }

        // Masking to a non-negative hash keeps hash % buckets.length inside the bucket range.
        final int hash = hashOf(key) & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            // The hash comparison is a cheap filter, and keysEqual then decides equality.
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
                // The modulo must be redone against the enlarged bucket array before the slot is
                // linked.
                bucket = hash % buckets.length;
            }
            index = count;
            count++;
        }

        hashes[index] = hash;
        // Linking in this order keeps the existing chain reachable behind the new head.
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
        values = new FontInfo[newCapacity];
        freeHead = -1;
    }

    public final FontInfo get(int key) {
        final int index = indexOf(key);
        if (index >= 0) {
            return values[index];
        }
        // A miss is logged as an error and null is returned; callers should treat null as
        // "absent".
        Logger.logError("Key was not found in RFMap");
        return null;
    }

    public final int hashOf(int key) {
        return IntOps.asInt(key);
    }

    public final int indexOf(int key) {
        // Guards against lookups on a map whose arrays were never allocated.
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
}
