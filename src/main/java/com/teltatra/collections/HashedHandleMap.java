/*
 * Stores UnitState values under int keys in a hash table built from parallel arrays: buckets point
 * at chains of slot indexes, and each slot keeps its hash, key, value and next-link. put goes
 * through putEntry, which creates the arrays lazily, replaces the value of a key it finds, and
 * otherwise appends or reuses a slot, rehashing into larger arrays when the appended slots fill
 * them. indexOf walks a single chain and is shared by containsKey and get.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;

public class HashedHandleMap {
    public static HashedHandleMap create() {
        return new HashedHandleMap().initialize();
    }

    /**
     * One entry per bucket giving the first slot of its chain, with -1 marking an empty bucket.
     */
    public int[] buckets;
    public int[] hashes;
    /**
     * Next slot in the same chain, ending at -1; this array also threads the free list that
     * putEntry pops from.
     */
    public int[] nextIndexes;
    public int[] keys;
    public UnitState[] values;
    /**
     * Count of slots ever appended; rehash copies only indexes below it.
     */
    public int count;
    public int freeHead;
    /**
     * Number of entries waiting on the free list; putEntry reuses a slot only when this is
     * positive, and otherwise appends at count.
     */
    public int freeCount;

    public final void rehash() {
        // Sizing is based on double the current count, taken at the moment the table is full.
        final int newCapacity = HashCapacity.capacityFor(this.count * 2);

        final int[] newBuckets = new int[newCapacity];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }

        final int[] newHashes = new int[newCapacity];
        final int[] newNextIndexes = new int[newCapacity];
        final int[] newKeys = new int[newCapacity];
        final UnitState[] newValues = new UnitState[newCapacity];

        ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
        ValueConverter.copyArray(nextIndexes, 0, newNextIndexes, 0, count);
        ValueConverter.copyArray(keys, 0, newKeys, 0, count);
        ValueConverter.copyArray(values, 0, newValues, 0, count);

        // Relinking uses each slot's stored hash modulo the new capacity, so entries keep their
        // slot indexes while their bucket may change.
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

    public final HashedHandleMap initialize() {
        return this;
    }

    public final void put(int key, UnitState value) {
        putEntry(key, value, true);
    }

    public final void putEntry(int key,
                               UnitState value,
                               boolean add) {
        if (this.buckets == null) {
            allocate(0);
        }

        // The sign bit is cleared before the modulo, because a negative hash would produce a
        // negative and invalid bucket index.
        final int hash = hashOf(key) & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            // The key is replaced in place when found, and the method returns without touching
            // count or the free list.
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
                // buckets.length has just grown, so the bucket computed earlier no longer matches
                // this hash.
                bucket = hash % buckets.length;
            }
            index = count;
            count++;
        }

        hashes[index] = hash;
        // The new slot becomes the chain head, pointing at whatever the bucket held before, which
        // may be -1.
        nextIndexes[index] = buckets[bucket];
        keys[index] = key;
        values[index] = value;
        buckets[bucket] = index;
    }

    /**
     * Every bucket starts at -1 so that chain walks stop at once; freeHead is reset to -1 as well.
     */
    public final void allocate(int capacity) {
        final int newCapacity = HashCapacity.capacityFor(capacity);
        buckets = new int[newCapacity];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }

        hashes = new int[newCapacity];
        nextIndexes = new int[newCapacity];
        keys = new int[newCapacity];
        values = new UnitState[newCapacity];
        freeHead = -1;
    }

    public final boolean containsKey(int key) {
        return indexOf(key) >= 0;
    }

    public final int indexOf(int key) {
        // With no put yet made, buckets is still null, and this returns -1 rather than allocating.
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

    public final int hashOf(int key) {
        return IntegerUtils.asInteger(key);
    }

    public final boolean keysEqual(int key1, int key2) {
        return IntegerUtils.integerEquals(key1, key2);
    }

    public final UnitState get(int key) {
        final int index = indexOf(key);
        if (index >= 0) {
            return values[index];
        }
        // Logs an error for a missing key and returns null instead of throwing.
        Logger.logError("Key was not found in RFMap");
        return null;
    }
}
