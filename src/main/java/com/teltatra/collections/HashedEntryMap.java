/*
 * Maps int keys to HighlightConfig values with a chained hash table kept in parallel arrays, where
 * one slot index ties together a cached hash, a key, a value and a next-link. put hands off to
 * putEntry, which allocates the arrays on first use and walks the bucket's chain to overwrite a
 * matching key. Otherwise it claims a slot and links it at the head of that chain, calling rehash
 * first when every slot is taken. indexOf repeats the same chain walk for lookups and backs both
 * containsKey and get.
 */
package com.teltatra.collections;

import com.teltatra.tutorial.highlight.HighlightConfig;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;

public class HashedEntryMap {
    public static HashedEntryMap create() {
        return new HashedEntryMap().initialize();
    }

    /**
     * Head slot index for each bucket, or -1 when that bucket's chain is empty; its length is the
     * divisor that picks a bucket.
     */
    public int[] buckets;
    public int[] hashes;
    /**
     * Per-slot link to the next slot in the same chain, with -1 ending it; putEntry also reads it
     * as the free-list link when it reuses a slot.
     */
    public int[] nextIndexes;
    public int[] keys;
    public HighlightConfig[] values;
    /**
     * Number of slots handed out by appending; slots 0 to count-1 are exactly the ones rehash
     * copies and relinks.
     */
    public int count;
    /**
     * Head of the free-slot list; putEntry reads it only while freeCount is above zero.
     */
    public int freeHead;
    public int freeCount;

    public final void rehash() {
        // The new size comes from twice the live count, so a full table holding 8 entries asks
        // HashCapacity for 16.
        final int newCapacity = HashCapacity.capacityFor(this.count * 2);

        final int[] newBuckets = new int[newCapacity];
        for (int i = 0; i < newBuckets.length; i++) {
            newBuckets[i] = -1;
        }

        final int[] newHashes = new int[newCapacity];
        final int[] newNextIndexes = new int[newCapacity];
        final int[] newKeys = new int[newCapacity];
        final HighlightConfig[] newValues = new HighlightConfig[newCapacity];

        ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
        ValueConverter.copyArray(nextIndexes, 0, newNextIndexes, 0, count);
        ValueConverter.copyArray(keys, 0, newKeys, 0, count);
        ValueConverter.copyArray(values, 0, newValues, 0, count);

        // Chains are rebuilt from the cached hashes without calling hashOf again, because bucket
        // positions depend on the new capacity; each slot is pushed onto its bucket head, so later
        // slots end up first in their chain.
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

    public final HashedEntryMap initialize() {
        return this;
    }

    public final boolean keysEqual(int key1, int key2) {
        return IntegerUtils.integerEquals(key1, key2);
    }

    public final void put(int key, HighlightConfig value) {
        putEntry(key, value, true);
    }

    public final void putEntry(int key,
                               HighlightConfig value,
                               boolean add) {
        if (this.buckets == null) {
            allocate(0);
        }

        // Masking clears the sign bit so the % below never gives a negative bucket, since Java's %
        // keeps the sign of the dividend; with 8 buckets, a hash of 13 lands in bucket 13 % 8 = 5.
        final int hash = hashOf(key) & 0x7FFFFFFF;
        int bucket = hash % buckets.length;
        for (int i = buckets[bucket]; i >= 0; i = nextIndexes[i]) {
            // Comparing the cached hash first lets most non-matching slots be skipped without
            // calling keysEqual.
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
                // The bucket has to be recomputed because rehash changed buckets.length; the old
                // value would link the entry into the wrong chain.
                bucket = hash % buckets.length;
            }
            index = count;
            count++;
        }

        hashes[index] = hash;
        // Order matters here: the old head is stored in the new slot before the bucket points at
        // it, otherwise the rest of the chain would be lost.
        nextIndexes[index] = buckets[bucket];
        keys[index] = key;
        values[index] = value;
        buckets[bucket] = index;
    }

    /**
     * putEntry calls this only while buckets is null, when count is still zero; a request of 0
     * leaves the starting size entirely to HashCapacity.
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
        values = new HighlightConfig[newCapacity];
        freeHead = -1;
    }

    public final boolean containsKey(int key) {
        return indexOf(key) >= 0;
    }

    public final int indexOf(int key) {
        // Before the first put there are no arrays, so this reports absence instead of reading a
        // null table.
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

    public final HighlightConfig get(int key) {
        final int index = indexOf(key);
        if (index >= 0) {
            return values[index];
        }
        // A miss logs an error and returns null, so a missing key and a stored null look the same
        // to the caller; check containsKey first when the difference matters.
        Logger.logError("Key was not found in RFMap");
        return null;
    }

    public final int hashOf(int key) {
        return IntegerUtils.asInteger(key);
    }
}
