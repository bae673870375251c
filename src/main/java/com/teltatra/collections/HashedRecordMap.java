/*
 * Holds ServerInfo values under int keys in a chained hash table built from parallel arrays. It
 * only stores: put forwards to putEntry, and no method here reads a value back out. putEntry
 * creates the arrays on first use through allocate, replaces the value for a key already present,
 * and otherwise claims a slot, either from the free list or by appending, rehashing when appending
 * would overflow. The new slot is then linked at the head of its bucket chain.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntOps;

public class HashedRecordMap {
    public static HashedRecordMap create() {
        return new HashedRecordMap().initialize();
    }

    /**
     * Bucket heads holding slot indexes, with -1 meaning an empty chain.
     */
    public int[] buckets;
    public int[] hashes;
    /**
     * Slot-to-slot chain links ending in -1, also used as free-list links.
     */
    public int[] nextIndexes;
    public int[] keys;
    public ServerInfo[] values;
    /**
     * Appended slot count; indexes from 0 up to count-1 hold entries.
     */
    public int count;
    public int freeHead;
    /**
     * Free-list length; while it is zero, new entries are appended at count.
     */
    public int freeCount;

    public final void rehash() {
        // Capacity is recomputed from twice the entry count rather than from the old array length.
        final int newCapacity = HashCapacity.capacityFor(this.count * 2);

        final int[] newBuckets = new int[newCapacity];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }

        final int[] newHashes = new int[newCapacity];
        final int[] newNextIndexes = new int[newCapacity];
        final int[] newKeys = new int[newCapacity];
        final ServerInfo[] newValues = new ServerInfo[newCapacity];

        ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
        ValueConverter.copyArray(nextIndexes, 0, newNextIndexes, 0, count);
        ValueConverter.copyArray(keys, 0, newKeys, 0, count);
        ValueConverter.copyArray(values, 0, newValues, 0, count);

        // Buckets are refilled from the cached hashes, so hashOf is not called again during
        // growth.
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

    public final HashedRecordMap initialize() {
        return this;
    }

    public final boolean keysEqual(int key1, int key2) {
        return IntOps.intEquals(key1, key2);
    }

    public final void put(int key, ServerInfo value) {
        putEntry(key, value, true);
    }

    public final void putEntry(int key,
                               ServerInfo value,
                               boolean add) {
        if (this.buckets == null) {
            allocate(0);
        }

        // Clearing bit 31 makes the hash non-negative before the modulo; with 8 buckets, a hash of
        // 13 goes to bucket 5.
        final int hash = hashOf(key) & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            // A match overwrites only the value, so the slot, its hash and its chain position stay
            // unchanged.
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
                // The old bucket index was taken against the smaller table and must be refreshed.
                bucket = hash % buckets.length;
            }
            index = count;
            count++;
        }

        hashes[index] = hash;
        // Saving the previous head into the new slot before updating the bucket keeps the earlier
        // entries linked.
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
        values = new ServerInfo[newCapacity];
        // Arrays are sized by HashCapacity, and freeHead starts at -1 for an empty free list.
        freeHead = -1;
    }

    public final int hashOf(int key) {
        return IntOps.asInt(key);
    }
}
