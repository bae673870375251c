/*
 * Maps string keys to arbitrary objects with bucket chains built from slot indices, where hashes,
 * keys and objectValues share one index per entry. Reads go through indexOf, which returns -1
 * while the arrays are still null, so get answers with its default before any put. put appends or
 * recycles a slot and links it at the head of its bucket chain, growing through resize when the
 * table is full.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Hash map from string keys to object values; colliding entries are chained through index arrays.
 */
public class ObjectMap {

    /**
     * First slot of each bucket chain, or -1.
     */
    public int[] buckets;
    public int[] hashes;
    public int[] nextIndex;
    public String[] keys;
    public Object[] objectValues;
    /**
     * High-water mark of used slots; a slot at or beyond it has never held an entry.
     */
    public int count;
    public int freeCount;
    /**
     * Start of the free slot list, -1 when empty; allocate resets it.
     */
    public int freeHead;

    public final boolean keyEquals(String k1, String k2) { return StringUtils.stringEquals(k1, k2); }
    public final int hashOf(String k) { return StringUtils.hashCodeOf(k); }

    public static ObjectMap create() {
        return new ObjectMap().self();
    }

    /** Doubles the backing capacity and reinserts all live entries. */
    public final void resize() {
        int prevCount = count;
        // Example: count 32 yields HashCapacity.powerOfTwoAtLeast(64) new slots; the first 32 are
        // copied and the rest start empty.
        int newSize = HashCapacity.powerOfTwoAtLeast(prevCount * 2);

        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }
        int[] newHashes = new int[newSize];
        int[] newNext = new int[newSize];
        String[] newKeys = new String[newSize];
        Object[] newVals = new Object[newSize];
        ValueConverter.copyArray(hashes, 0, newHashes, 0, prevCount);
        ValueConverter.copyArray(nextIndex, 0, newNext, 0, prevCount);
        ValueConverter.copyArray(keys, 0, newKeys, 0, prevCount);
        ValueConverter.copyArray(objectValues, 0, newVals, 0, prevCount);
        // Entries keep their slot index; only their chain position is rebuilt for the new length.
        for (int i = 0; i < prevCount; i++) {
            int b = newHashes[i] % newBuckets.length;
            newNext[i] = newBuckets[b];
            newBuckets[b] = i;
        }
        buckets = newBuckets;
        hashes = newHashes;
        keys = newKeys;
        nextIndex = newNext;
        objectValues = newVals;
    }

    public final ObjectMap self() { return this; }

    /**
     * Returns defaultValue for an absent key without logging; a stored null comes back as null.
     */
    public final Object get(String k, Object defaultValue) {
        int i = indexOf(k);
        return i >= 0 ? objectValues[i] : defaultValue;
    }

    /** Returns true if an entry with the given key exists. */
    public final boolean containsKey(String k) {
        return indexOf(k) >= 0;
    }

    public final int indexOf(String k) {
        if (buckets == null) {
            return -1;
        }
        // With the sign bit cleared, h % buckets.length is never negative.
        int h = hashOf(k) & 0x7FFFFFFF;
        for (int i = buckets[h % buckets.length]; i >= 0; i = nextIndex[i]) {
            if (hashes[i] == h && keyEquals(keys[i], k)) {
                return i;
            }
        }
        return -1;
    }

    public final void put(String k, Object val, boolean ignore) {
        if (buckets == null) {
            allocate(0);
        }
        int h = hashOf(k) & 0x7FFFFFFF;
        int b = h % buckets.length;
        for (int i = buckets[b]; i >= 0; i = nextIndex[i]) {
            if (hashes[i] == h && keyEquals(keys[i], k)) {
                objectValues[i] = val;
                return;
            }
        }
        // Recycled slots come off the free list first; otherwise slot count is used, with a resize
        // when all nextIndex.length slots are taken.
        int index = count;
        if (freeCount > 0) {
            index = freeHead;
            freeHead = nextIndex[index];
            freeCount--;
        } else {
            if (count == nextIndex.length) {
                resize();
                b = h % buckets.length;
            }
            count++;
        }
        hashes[index] = h;
        // New entries are pushed at the head of their bucket chain.
        nextIndex[index] = buckets[b];
        keys[index] = k;
        objectValues[index] = val;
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
        objectValues = new Object[n];
        freeHead = -1;
    }

    /**
     * Returns its val argument after storing it under k.
     */
    public final Object putValue(Object val, String k) {
        put(k, val, false);
        return val;
    }
}
