/*
 * Maps String keys to SceneNode values with a chained hash table held in parallel arrays indexed
 * by entry slot. Unlike maps built with a capacity, create and init leave every array null, so the
 * first insert allocates through allocate(0) and lookups before then report every key as missing.
 * Each operation masks the key's hash to a non-negative int, picks a chain with hash %
 * buckets.length, and walks it via nextIndex. insert appends at count, or at a free-list slot if
 * one exists, and calls rehash to grow all arrays once count reaches capacity.
 */
package com.teltatra.collections;

public class SceneNodeMap {
 /**
  * Slots handed out; live entries fill 0 to count-1.
  */
 public int count;
 /**
  * First free-list slot, chained through nextIndex, -1 when empty.
  */
 public int freeHead;
 public int freeCount;
 /**
  * Head entry index per hash slot; -1 marks an empty chain, and the array is null until the first
  * insert.
  */
 public int [] buckets;
 public int [] hashes;
 public String [] keys;
 public com.teltatra.core.scene.SceneNode [] values;
 public int [] nextIndex;

 public static SceneNodeMap create()
 {
  return new SceneNodeMap().init();
 }

 public final boolean keysEqual(String a, String b)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.stringEquals(a, b);
 }

 public final void rehash()
 {
  int oldBucketCount = count;
  // New capacity is derived from double the entry count; insert only calls this with the free list
  // empty, so all count slots hold entries.
  int newCapacity = com.teltatra.collections.HashCapacity.capacityFor(oldBucketCount * 2);
  int [] newBuckets = new int [newCapacity];
  for (int i = 0; i < newBuckets.length; ++i) {
   newBuckets[i] = -1;
  }
  int [] newHashes = new int [newCapacity];
  int [] newNextIndex = new int [newCapacity];
  String [] newKeys = new String [newCapacity];
  com.teltatra.core.scene.SceneNode [] newValues = new com.teltatra.core.scene.SceneNode [newCapacity];
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(nextIndex, 0, newNextIndex, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(keys, 0, newKeys, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(values, 0, newValues, 0, count);
  // Rebuilds chains for the new length, since slot = hash % length; entry indices are unchanged.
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

 public final com.teltatra.core.scene.SceneNode putAndReturn(com.teltatra.core.scene.SceneNode value, String key)
 {
  // Stores the value and returns it; a key already present gets its value replaced.
  this.insert(key, value, false);
  return value;
 }

 public final void insert(String key, com.teltatra.core.scene.SceneNode newValue, boolean overwriteOnDuplicate)
 {
  if (buckets == null) {
   // Lazily allocates on first insert, which is what makes the non-allocating init usable.
   allocate(0);
  }

  // Dropping the sign bit makes the modulo result a valid bucket index even for negative hashes.
  int hash = hashKey(key) & 0x7FFFFFFF;
  int hashIndex = hash % buckets.length;

  int entryIndex = buckets[hashIndex];
  while (entryIndex >= 0) {
   // Hash match first, then keysEqual; a match updates the value and leaves count unchanged.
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
    // New bucket count means a new slot: hash 30 sits in slot 2 of 7 buckets and slot 13 of 17.
    hashIndex = hash % buckets.length;
   }
   newIndex = count;
   count++;
  }

  hashes[newIndex] = hash;
  // Prepends the entry to its chain, keeping the previous head as its successor.
  nextIndex[newIndex] = buckets[hashIndex];
  keys[newIndex] = key;
  values[newIndex] = newValue;
  buckets[hashIndex] = newIndex;
 }

 public final int hashKey(String x)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.hashCodeOf(x);
 }

 public final boolean containsKey(String key)
 {
  return indexOf(key) >= 0;
 }

 public final int indexOf(String key)
 {
  // Null buckets means nothing was ever inserted, so -1 is returned without hashing.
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

 /**
  * Logs an error and returns null for a missing key, including every lookup before the first
  * insert; a stored null also returns null, silently.
  */
 public final com.teltatra.core.scene.SceneNode get(String key)
 {
  com.teltatra.core.scene.SceneNode result = null;

  int index = indexOf(key);

  if (index >= 0) {
   result = values[index];
  }
  else {
   Logger.logError("Key was not found in RFMap");
  }

  return result;
 }

 public final void put(String key, com.teltatra.core.scene.SceneNode value)
 {
  this.insert(key, value, true);
 }

 public final void allocate(int capacity)
 {
  // Creates empty arrays of the capacity HashCapacity.capacityFor returns; earlier entries are
  // discarded.
  capacity = com.teltatra.collections.HashCapacity.capacityFor(capacity);
  buckets = new int [capacity];
  for (int i = 0; i < buckets.length; ++i) {
   buckets[i] = -1;
  }
  hashes = new int [capacity];
  nextIndex = new int [capacity];
  keys = new String [capacity];
  values = new com.teltatra.core.scene.SceneNode [capacity];
  freeHead = -1;
 }

 /**
  * Leaves all arrays null; allocation is deferred to the first insert.
  */
 public final SceneNodeMap init()
 {
  return this;
 }

}
