/*
 * Maps String keys to Handler values with a chained hash table whose entries live in parallel
 * arrays indexed by slot. A key's hash, masked to a non-negative int and taken modulo
 * buckets.length, selects a chain whose head index is in buckets and whose links are in nextIndex.
 * insert walks that chain to replace an existing value or adds a new entry, growing all arrays
 * through rehash when count reaches capacity. putAndReturn and getOrDefault are thin wrappers over
 * insert and indexOf.
 */
package com.teltatra.collections;

public class HandlerMap {
 /**
  * Slots used so far; entries occupy 0 to count-1 and a full table has count equal to
  * nextIndex.length.
  */
 public int count;
 /**
  * Head of the free list chained through nextIndex, -1 when empty; insert takes from it before
  * appending.
  */
 public int freeHead;
 public int freeCount;
 public int [] buckets;
 public int [] hashes;
 public String [] keys;
 public com.teltatra.ui.Handler [] values;
 public int [] nextIndex;

 public static HandlerMap create(int capacity)
 {
  return new HandlerMap().init(capacity);
 }

 public final boolean keysEqual(String a, String b)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.stringEquals(a, b);
 }

 public final void rehash()
 {
  int oldBucketCount = count;
  // New capacity comes from twice the current entry count; insert reaches this only with an empty
  // free list, so every slot below count is a live entry.
  int newCapacity = com.teltatra.collections.HashCapacity.capacityFor(oldBucketCount * 2);
  int [] newBuckets = new int [newCapacity];
  for (int i = 0; i < newBuckets.length; ++i) {
   newBuckets[i] = -1;
  }
  int [] newHashes = new int [newCapacity];
  int [] newNextIndex = new int [newCapacity];
  String [] newKeys = new String [newCapacity];
  com.teltatra.ui.Handler [] newValues = new com.teltatra.ui.Handler [newCapacity];
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(nextIndex, 0, newNextIndex, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(keys, 0, newKeys, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(values, 0, newValues, 0, count);
  // Reinserts each entry at the head of its chain under the new bucket count; indices stay put, so
  // keys, values and hashes only needed copying.
  for (int i = 0; i < count; ++i) {
   int hash = newHashes[i];
   int hashIndex = hash % newCapacity;
   newNextIndex[i] = newBuckets[hashIndex];
   newBuckets[hashIndex] = i;
  }
  buckets = newBuckets;
  hashes = newHashes;
  keys = newKeys;
  nextIndex = newNextIndex;
  values = newValues;
 }

 public final com.teltatra.ui.Handler putAndReturn(com.teltatra.ui.Handler value, String key)
 {
  // Returns the same value it stores, letting a caller add and use an entry in one expression; a
  // key already present has its value replaced.
  this.insert(key, value, false);
  return value;
 }

 public final com.teltatra.ui.Handler getOrDefault(String key, com.teltatra.ui.Handler defaultValue)
 {
  int index = indexOf(key);
  // A missing key yields defaultValue without logging, so a caller can tell absence apart only by
  // passing a value that is never stored.
  return index >= 0 ? values[index] : defaultValue;
 }

 public final void insert(String key, com.teltatra.ui.Handler newValue, boolean overwriteOnDuplicate)
 {
  if (buckets == null) {
   allocate(0);
  }

  // Masking off the sign bit keeps hash % buckets.length in range even when hashKey returns a
  // negative number.
  int hash = hashKey(key) & 0x7FFFFFFF;
  int hashIndex = hash % buckets.length;

  int entryIndex = buckets[hashIndex];
  while (entryIndex >= 0) {
   // Comparing cached hashes before keysEqual avoids most string comparisons along a chain.
   if (hashes[entryIndex] == hash && keysEqual(keys[entryIndex], key)) {
    values[entryIndex] = newValue;
    return;
   }
   else {
    entryIndex = nextIndex[entryIndex];
   }
  }

  int newIndex;

  // Reuse a slot from the free list before appending
  if (freeCount > 0) {
   newIndex = freeHead;
   freeHead = nextIndex[newIndex];
   freeCount--;
  }
  else {
   if (count == nextIndex.length) {
    rehash();
    // Recomputes the slot for the grown table: with hash 40, 7 buckets give slot 5 while 17 give
    // slot 6.
    hashIndex = hash % buckets.length;
   }
   newIndex = count;
   count++;
  }

  hashes[newIndex] = hash;
  // The new entry becomes the chain head and points at the previous head.
  nextIndex[newIndex] = buckets[hashIndex];
  keys[newIndex] = key;
  values[newIndex] = newValue;
  buckets[hashIndex] = newIndex;
 }

 public final int hashKey(String x)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.hashCodeOf(x);
 }

 public final void put(String key, com.teltatra.ui.Handler value)
 {
  this.insert(key, value, true);
 }

 public final boolean containsKey(String key)
 {
  return indexOf(key) >= 0;
 }

 public final int indexOf(String key)
 {
  // A map whose arrays were never allocated simply reports every key as absent.
  if (buckets != null) {
   int hash = hashKey(key) & 0x7FFFFFFF;
   int hashIndex = hash % buckets.length;
   int entryIndex = buckets[hashIndex];
   while (entryIndex >= 0) {
    if (hashes[entryIndex] == hash && keysEqual(keys[entryIndex], key)) {
     return entryIndex;
    }
    else {
     entryIndex = nextIndex[entryIndex];
    }
   }
  }
  return -1;
 }

 public final void allocate(int capacity)
 {
  // Fresh arrays sized by HashCapacity.capacityFor, with every bucket set to -1 so all chains
  // start empty; entries already held are not carried over.
  capacity = com.teltatra.collections.HashCapacity.capacityFor(capacity);
  buckets = new int [capacity];
  for (int i = 0; i < buckets.length; ++i) {
   buckets[i] = -1;
  }
  hashes = new int [capacity];
  nextIndex = new int [capacity];
  keys = new String [capacity];
  values = new com.teltatra.ui.Handler [capacity];
  freeHead = -1;
 }

 public final HandlerMap init(int capacity)
 {
  this.allocate(capacity);
  return this;
 }

}
