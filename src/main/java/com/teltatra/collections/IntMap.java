/*
 * Maps string keys to int values through parallel arrays: a slot index ties together one entry's
 * masked hash, key, value and next-link, and buckets holds the first slot of each chain. create
 * leaves every array null; the first put allocates them, and indexOf and containsKey report
 * not-found until then. A new slot comes from the free list when it has entries and from count
 * otherwise.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Hash map from string keys to int values; colliding entries are chained through index arrays.
 */
public class IntMap {

    public int[] buckets;
    public int[] hashes;
    /**
     * Chain links between slots, -1 at each chain end.
     */
    public int[] nextIndex;
    public String[] keys;
    public int[] intValues;
    public int count;
    /**
     * Length of the free list that starts at freeHead and continues through nextIndex.
     */
    public int freeCount;
    public int freeHead;

    public final boolean keyEquals(String k1, String k2) { return StringUtils.stringEquals(k1, k2); }
    public final int hashOf(String k) { return StringUtils.hashCodeOf(k); }

    public static IntMap create() {
        return new IntMap().self();
    }

    /** Doubles the backing capacity and reinserts all live entries. */
    public final void resize() {
        int prevCount = count;
        // Example: with count 4 the new arrays get HashCapacity.powerOfTwoAtLeast(8) slots.
        int newSize = HashCapacity.powerOfTwoAtLeast(prevCount * 2);

        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }
        int[] newHashes = new int[newSize];
        int[] newNext = new int[newSize];
        String[] newKeys = new String[newSize];
        int[] newInt = new int[newSize];
        ValueConverter.copyArray(hashes, 0, newHashes, 0, prevCount);
        ValueConverter.copyArray(nextIndex, 0, newNext, 0, prevCount);
        ValueConverter.copyArray(keys, 0, newKeys, 0, prevCount);
        ValueConverter.copyArray(intValues, 0, newInt, 0, prevCount);
        // put calls this only when the free list is empty, so every index below prevCount is live;
        // each entry is relinked at its new bucket under the same slot index.
        for (int i = 0; i < prevCount; i++) {
            int b = newHashes[i] % newBuckets.length;
            newNext[i] = newBuckets[b];
            newBuckets[b] = i;
        }
        buckets = newBuckets;
        hashes = newHashes;
        keys = newKeys;
        nextIndex = newNext;
        intValues = newInt;
    }

    public final IntMap self() { return this; }

    /** Returns true if an entry with the given key exists. */
    public final boolean containsKey(String k) {
        return indexOf(k) >= 0;
    }

    /**
     * An absent key logs an error and returns 0, which matches a stored 0.
     */
    public final int getInt(String k) {
        int i = indexOf(k);
        if (i < 0) {
            Logger.logError("Key was not found in RFMap");
            return 0;
        }
        return intValues[i];
    }

    public final int indexOf(String k) {
        if (buckets == null) {
            return -1;
        }
        int h = hashOf(k) & 0x7FFFFFFF;
        // Keys from different hashes can share a chain, so the stored hash is compared first and
        // keyEquals only runs after it matches.
        for (int i = buckets[h % buckets.length]; i >= 0; i = nextIndex[i]) {
            if (hashes[i] == h && keyEquals(keys[i], k)) {
                return i;
            }
        }
        return -1;
    }

    public final void put(String k, int val, boolean ignore) {
        if (buckets == null) {
            allocate(0);
        }
        int h = hashOf(k) & 0x7FFFFFFF;
        int b = h % buckets.length;
        // An existing key just has its value overwritten; count and the chains stay unchanged.
        for (int i = buckets[b]; i >= 0; i = nextIndex[i]) {
            if (hashes[i] == h && keyEquals(keys[i], k)) {
                intValues[i] = val;
                return;
            }
        }
        int index = count;
        if (freeCount > 0) {
            index = freeHead;
            freeHead = nextIndex[index];
            freeCount--;
        } else {
            if (count == nextIndex.length) {
                resize();
                // buckets.length changed in resize, so b is computed again against the new table.
                b = h % buckets.length;
            }
            count++;
        }
        hashes[index] = h;
        nextIndex[index] = buckets[b];
        keys[index] = k;
        intValues[index] = val;
        buckets[b] = index;
    }

    public final void allocate(int requestedCapacity) {
        int n = HashCapacity.powerOfTwoAtLeast(requestedCapacity);
        buckets = new int[n];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = -1;
        }
        hashes = new int[n];
        nextIndex = new int[n];
        keys = new String[n];
        intValues = new int[n];
        freeHead = -1;
    }

    /**
     * The arguments come value first, then key; the stored value is handed back to the caller.
     */
    public final int putValue(int val, String k) {
        put(k, val, false);
        return val;
    }
}
