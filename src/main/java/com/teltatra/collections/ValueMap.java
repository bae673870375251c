/*
 * Maps string keys to ComponentFactory values through bucket chains of slot indices. Entries are
 * appended at count and never removed, so slots 0 to count-1 hold them in insertion order. Reads
 * through getOrDefault return the default for absent keys.
 */
package com.teltatra.collections;

import com.teltatra.ui.component.ComponentFactory;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Hash map from string keys to component factories; colliding entries are chained through index arrays.
 */
public class ValueMap {

    /**
     * Buckets start at -1, meaning empty.
     */
    public int[] buckets;
    public int[] hashes;
    /**
     * Chain link to the next slot in the same bucket, -1 at the end.
     */
    public int[] nextIndex;
    public String[] keys;
    public ComponentFactory[] values;
    public int freeHead;
    public int count;

    public final boolean keyEquals(String k1, String k2) { return StringUtils.stringEquals(k1, k2); }
    public final int hashOf(String k) { return StringUtils.hashCodeOf(k); }

    public static ValueMap create(int capacity) {
        return new ValueMap().init(capacity);
    }

    public final ValueMap init(int capacity) {
        allocate(capacity);
        return this;
    }

    public final ComponentFactory getOrDefault(String k, ComponentFactory defaultValue) {
        int i = indexOf(k);
        return i >= 0 ? values[i] : defaultValue;
    }

    public final int indexOf(String k) {
        if (buckets == null) {
            return -1;
        }
        // Clearing the sign bit keeps the bucket index non-negative; a hash of -5 masks to
        // 2147483643, which is bucket 3 of 8.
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
        values = new ComponentFactory[n];
        freeHead = -1;
        count = 0;
    }

    /**
     * Stores v under k; an existing key only has its value replaced. A full table is doubled, and
     * every entry keeps its index.
     */
    public final void put(String k, ComponentFactory v) {
        // The lookup comes first, and indexOf tolerates null buckets, so an existing key is
        // replaced before any allocation or growth.
        int i = indexOf(k);
        if (i >= 0) {
            values[i] = v;
            return;
        }
        if (buckets == null) {
            allocate(0);
        }
        if (count == nextIndex.length) {
            grow();
        }
        int h = hashOf(k) & 0x7FFFFFFF;
        int bucket = h % buckets.length;
        // The new entry takes slot count and becomes the head of its bucket chain.
        hashes[count] = h;
        keys[count] = k;
        values[count] = v;
        nextIndex[count] = buckets[bucket];
        buckets[bucket] = count;
        count++;
    }

    public final void grow() {
        // The old arrays are held locally because allocate replaces every array and sets count to
        // 0.
        int[] oldHashes = hashes;
        String[] oldKeys = keys;
        ComponentFactory[] oldValues = values;
        int oldCount = count;
        // Example: count 16 requests HashCapacity.powerOfTwoAtLeast(32) slots.
        allocate(oldCount * 2);
        for (int i = 0; i < oldCount; i++) {
            int bucket = oldHashes[i] % buckets.length;
            hashes[i] = oldHashes[i];
            keys[i] = oldKeys[i];
            values[i] = oldValues[i];
            nextIndex[i] = buckets[bucket];
            buckets[bucket] = i;
        }
        // allocate cleared count, so the saved value is restored for the reinserted entries.
        count = oldCount;
    }
}
