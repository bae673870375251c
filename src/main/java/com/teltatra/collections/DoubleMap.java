/*
 * Maps string keys to double values using parallel arrays, where one slot index holds an entry's
 * masked hash, key, value and chain link. Lookups pick a bucket by hash modulo table length and
 * follow nextIndex through that bucket's chain until both hash and key match. The arrays stay null
 * until the first put allocates them, and put grows the table through resize once every slot is
 * used.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Hash map from string keys to double values; colliding entries are chained through index arrays.
 */
public class DoubleMap {

    /**
     * Head slot of each bucket's chain; -1 means the bucket is empty.
     */
    public int[] buckets;
    public int[] hashes;
    /**
     * Next slot in the same chain, -1 at the end; free slots are also linked through it, starting
     * at freeHead.
     */
    public int[] nextIndex;
    public String[] keys;
    public double[] doubleValues;
    /**
     * Slots handed out so far; indices at or above count are unused.
     */
    public int count;
    public int freeCount;
    public int freeHead;

    public final boolean keyEquals(String k1, String k2) { return StringUtils.stringEquals(k1, k2); }
    public final int hashOf(String k) { return StringUtils.hashCodeOf(k); }

    /**
     * No arrays are allocated here; put does that on first use.
     */
    public static DoubleMap create() {
        return new DoubleMap().self();
    }

    /** Doubles the backing capacity and reinserts all live entries. */
    public final void resize() {
        int prevCount = count;
        // Example: with count 8 the new arrays get HashCapacity.powerOfTwoAtLeast(16) slots. put
        // calls this only when freeCount is zero, so every index below prevCount is live and is
        // relinked under the same slot index.
        int newSize = HashCapacity.powerOfTwoAtLeast(prevCount * 2);

        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }
        int[] newHashes = new int[newSize];
        int[] newNext = new int[newSize];
        String[] newKeys = new String[newSize];
        double[] newDouble = new double[newSize];
        ValueConverter.copyArray(hashes, 0, newHashes, 0, prevCount);
        ValueConverter.copyArray(nextIndex, 0, newNext, 0, prevCount);
        ValueConverter.copyArray(keys, 0, newKeys, 0, prevCount);
        ValueConverter.copyArray(doubleValues, 0, newDouble, 0, prevCount);
        for (int i = 0; i < prevCount; i++) {
            int b = newHashes[i] % newBuckets.length;
            newNext[i] = newBuckets[b];
            newBuckets[b] = i;
        }
        buckets = newBuckets;
        hashes = newHashes;
        keys = newKeys;
        nextIndex = newNext;
        doubleValues = newDouble;
    }

    public final DoubleMap self() { return this; }

    public final TableCursor entries() {
        return TableCursor.create(this);
    }

    /**
     * An absent key logs an error and yields 0.0, the same as a stored 0.0; containsKey tells the
     * two cases apart.
     */
    public final double getDouble(String k) {
        int i = indexOf(k);
        if (i < 0) {
            Logger.logError("Key was not found in RFMap");
            return 0.0;
        }
        return doubleValues[i];
    }

    /** Returns true if an entry with the given key exists. */
    public final boolean containsKey(String k) {
        return indexOf(k) >= 0;
    }

    public final int indexOf(String k) {
        if (buckets == null) {
            return -1;
        }
        // Masking the sign bit keeps the modulo non-negative: a hash of -5 becomes 2147483643,
        // which is bucket 3 of an 8-slot table.
        int h = hashOf(k) & 0x7FFFFFFF;
        for (int i = buckets[h % buckets.length]; i >= 0; i = nextIndex[i]) {
            if (hashes[i] == h && keyEquals(keys[i], k)) {
                return i;
            }
        }
        return -1;
    }

    public final void put(String k, double val, boolean ignore) {
        if (buckets == null) {
            allocate(0);
        }
        int h = hashOf(k) & 0x7FFFFFFF;
        int b = h % buckets.length;
        for (int i = buckets[b]; i >= 0; i = nextIndex[i]) {
            if (hashes[i] == h && keyEquals(keys[i], k)) {
                doubleValues[i] = val;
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
                // resize changed buckets.length, so the bucket must be recomputed before the new
                // slot is linked.
                b = h % buckets.length;
            }
            count++;
        }
        hashes[index] = h;
        nextIndex[index] = buckets[b];
        keys[index] = k;
        doubleValues[index] = val;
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
        doubleValues = new double[n];
        freeHead = -1;
    }

    public final double putValue(double val, String k) {
        put(k, val, false);
        return val;
    }
}
