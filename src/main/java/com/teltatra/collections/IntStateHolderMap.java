/*
 * Maps int keys to StateHolder values, storing each entry's hash, key, value and next link at the
 * same slot index across parallel arrays. The arrays are allocated on the first putEntry. A put
 * walks the key's chain and overwrites a match; otherwise it takes a slot from the free list or
 * appends at count, rehashing when the arrays are full. indexOf walks the same chains, and get and
 * containsKey build on it.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;

/**
 * Chained hash map from int keys to StateHolder in parallel arrays indexed by slot. buckets holds
 * each chain's first slot, or -1 for none.
 */
public class IntStateHolderMap {
    public static IntStateHolderMap create() {
        // initialize allocates nothing, so buckets stays null until the first put, and lookups
        // before then give -1 or null.
        return new IntStateHolderMap().initialize();
    }

    public int[] buckets;
    public int[] hashes;
    public int[] nextIndexes;
    public int[] keys;
    public StateHolder[] values;
    public int count;
    public int freeHead;
    public int freeCount;

    /**
     * Runs only when every slot below count is used. Slots keep their index, and only chains and
     * bucket heads are rebuilt.
     */
    public final void rehash() {
        // Doubling count picks the next listed prime: a full 3-slot table becomes capacityFor(6) =
        // 7, and a full 7-slot table becomes capacityFor(14) = 17.
        int newCapacity = HashCapacity.capacityFor(this.count * 2);

        int[] newBuckets = new int[newCapacity];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }

        int[] newHashes = new int[newCapacity];
        int[] newNextIndexes = new int[newCapacity];
        int[] newKeys = new int[newCapacity];
        StateHolder[] newValues = new StateHolder[newCapacity];

        ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
        ValueConverter.copyArray(nextIndexes, 0, newNextIndexes, 0, count);
        ValueConverter.copyArray(keys, 0, newKeys, 0, count);
        ValueConverter.copyArray(values, 0, newValues, 0, count);

        // Each slot is pushed onto the front of its new chain, so higher slots come first within a
        // bucket. The copied nextIndexes are overwritten here.
        for (int i = 0; i < count; i++) {
            int bucket = newHashes[i] % newCapacity;
            newNextIndexes[i] = newBuckets[bucket];
            newBuckets[bucket] = i;
        }

        this.buckets = newBuckets;
        this.hashes = newHashes;
        this.keys = newKeys;
        this.nextIndexes = newNextIndexes;
        this.values = newValues;
    }

    public final IntStateHolderMap initialize() {
        return this;
    }

    public final StateHolder put(StateHolder value, int forKey) {
        // Returns the argument, not any previous value; an existing key is overwritten.
        putEntry(forKey, value, false);
        return value;
    }

    public final void putEntry(int key, StateHolder value, boolean add) {
        // The first put allocates 3 slots, since capacityFor(0) returns 3.
        if (this.buckets == null) {
            allocate(0);
        }

        // Clearing the sign bit keeps the remainder non-negative: key -1 gives 2147483647, which
        // with 7 buckets is bucket 1.
        int hash = key & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            if (hashes[i] == hash && keys[i] == key) {
                //Not adding:
                values[i] = value;
                return;
            }
        }

        // Reuse a freed slot if there is one, else append (growing the table when full).
        int index;
        if (freeCount > 0) {
            // Free slots are linked through nextIndexes, with freeHead as the first; allocate sets
            // freeHead to -1.
            index = freeHead;
            freeHead = nextIndexes[index];
            freeCount--;
        }
        else {
            // With no free slot and count at the array length, every slot is used, which is the
            // case rehash requires. For example, the fourth key added to a 3-slot table triggers
            // it.
            if (count == nextIndexes.length) {
                rehash();
                // The bucket found above used the old table length.
                bucket = hash % buckets.length;
            }
            index = count;
            count++;
        }

        hashes[index] = hash;
        // Link before making this slot the head. Reversed, the slot would point at itself and
        // lookups would loop.
        nextIndexes[index] = buckets[bucket];
        keys[index] = key;
        values[index] = value;
        buckets[bucket] = index;
    }

    public final void allocate(int capacity) {
        int newCapacity = HashCapacity.capacityFor(capacity);
        buckets = new int[newCapacity];
        // -1 marks an empty chain, because 0 would read as slot 0.
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }

        hashes = new int[newCapacity];
        nextIndexes = new int[newCapacity];
        keys = new int[newCapacity];
        values = new StateHolder[newCapacity];
        // allocate leaves count and freeCount unchanged, so it fits only an empty map, which is
        // how putEntry uses it.
        freeHead = -1;
    }

    public final boolean containsKey(int key) {
        return indexOf(key) >= 0;
    }

    public final int indexOf(int key) {
        if (this.buckets == null) return -1;

        // This must match the hash in putEntry, or stored keys land in buckets this method never
        // searches.
        int hash = key & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            if (hashes[i] == hash && keys[i] == key) {
                return i;
            }
        }
        return -1;
    }

    public final StateHolder get(int key) {
        int index = indexOf(key);
        // A stored null value also yields null, and containsKey tells the two apart.
        return index >= 0 ? values[index] : null;
    }
}
