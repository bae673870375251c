/*
 * Maps string keys to BaseProps values by chaining through index arrays: one slot index holds a
 * key's masked hash, the key, its value and a next-link, and the bucket heads point into those
 * slots. create allocates the arrays up front through init, rather than waiting for the first put.
 * clear empties the table but keeps its capacity, so later puts reuse the same arrays.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.ArrayUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.ui.BaseProps;

/**
 * Hash map from string keys to props values; colliding entries are chained through index arrays.
 */
public class EntryMap {

    /**
     * Head slot per bucket; -1 marks an empty bucket.
     */
    public int[] buckets;
    public int[] hashes;
    public int[] nextIndex;
    public String[] keys;
    public BaseProps[] voiceValues;
    /**
     * Slots used so far; a new key takes slot count unless the free list headed by freeHead has
     * entries.
     */
    public int count;
    public int freeCount;
    public int freeHead;

    public final boolean keyEquals(String k1, String k2) { return StringUtils.stringEquals(k1, k2); }
    public final int hashOf(String k) { return StringUtils.hashCodeOf(k); }

    /**
     * Arrays are sized from capacity through allocate, so buckets is set before the first put.
     */
    public static EntryMap create(int capacity) {
        return new EntryMap().init(capacity);
    }

    /** Doubles the backing capacity and reinserts all live entries. */
    public final void resize() {
        int prevCount = count;
        // Example: count 16 gives HashCapacity.powerOfTwoAtLeast(32) new slots. Because put
        // resizes only when the free list is empty, all prevCount slots are live.
        int newSize = HashCapacity.powerOfTwoAtLeast(prevCount * 2);

        int[] newBuckets = new int[newSize];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }
        int[] newHashes = new int[newSize];
        int[] newNext = new int[newSize];
        String[] newKeys = new String[newSize];
        BaseProps[] newVoiceProps = new BaseProps[newSize];
        ValueConverter.copyArray(hashes, 0, newHashes, 0, prevCount);
        ValueConverter.copyArray(nextIndex, 0, newNext, 0, prevCount);
        ValueConverter.copyArray(keys, 0, newKeys, 0, prevCount);
        ValueConverter.copyArray(voiceValues, 0, newVoiceProps, 0, prevCount);
        // The bucket choice depends on table length, so each entry is rechained while keeping its
        // slot index.
        for (int i = 0; i < prevCount; i++) {
            int b = newHashes[i] % newBuckets.length;
            newNext[i] = newBuckets[b];
            newBuckets[b] = i;
        }
        buckets = newBuckets;
        hashes = newHashes;
        keys = newKeys;
        nextIndex = newNext;
        voiceValues = newVoiceProps;
    }

    /**
     * Inserts the key and value. If the key is present, then the value is overwritten.
     */
    public final void put(String k, BaseProps value, boolean overwrite) {
        if (buckets == null) {
            allocate(0);
        }
        // Masking the sign bit keeps stored hashes and bucket numbers non-negative.
        int h = hashOf(k) & 0x7FFFFFFF;
        int b = h % buckets.length;
        for (int i = buckets[b]; i >= 0; i = nextIndex[i]) {
            if (hashes[i] == h && keyEquals(keys[i], k)) {
                voiceValues[i] = value;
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
                // resize replaced buckets with a longer array, so the bucket is recomputed.
                b = h % buckets.length;
            }
            count++;
        }
        hashes[index] = h;
        nextIndex[index] = buckets[b];
        keys[index] = k;
        voiceValues[index] = value;
        buckets[b] = index;
    }

    /** Puts (or replaces) a value. */
    public final void set(String k, BaseProps value) {
        put(k, value, true);
    }

    /**
     * Logs and returns null for an absent key; since null can also be stored, containsKey is the
     * way to tell these cases apart.
     */
    public final BaseProps getValue(String k) {
        int i = indexOf(k);
        if (i < 0) {
            Logger.logError("Key was not found in RFMap");
            return null;
        }
        return voiceValues[i];
    }

    /** Returns true if an entry with the given key exists. */
    public final boolean containsKey(String k) {
        return indexOf(k) >= 0;
    }

    public final int indexOf(String k) {
        if (buckets == null) {
            return -1;
        }
        int h = hashOf(k) & 0x7FFFFFFF;
        for (int i = buckets[h % buckets.length]; i >= 0; i = nextIndex[i]) {
            if (hashes[i] == h && keyEquals(keys[i], k)) {
                return i;
            }
        }
        return -1;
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
        voiceValues = new BaseProps[n];
        freeHead = -1;
    }

    public final EntryMap init(int capacity) {
        allocate(capacity);
        return this;
    }

    /**
     * Does nothing when count is 0. Otherwise every bucket is reset and the first count slots of
     * each array are cleared, which drops key and value references while keeping the capacity.
     */
    public final void clear() {
        if (count > 0) {
            for (int i = 0; i < buckets.length; i++) {
                buckets[i] = -1;
            }
            ArrayUtils.clear(hashes, 0, count);
            ArrayUtils.clear(nextIndex, 0, count);
            ArrayUtils.clear(keys, 0, count);
            ArrayUtils.clear(voiceValues, 0, count);
            // The free list is dropped as well, since new entries start again from slot 0.
            freeHead = -1;
            count = 0;
            freeCount = 0;
        }
    }
}
