/*
 * Maps String keys to Panel values with a chained hash table spread across parallel arrays. Each
 * entry's slot index is shared by hashes, keys, values and nextIndex, while buckets gives the head
 * entry for each of buckets.length hash slots. Lookups walk one chain comparing cached hashes and
 * then keys, and insert either updates a match, reuses a free-list slot, or appends at count,
 * calling rehash to grow all arrays when they are full. putAndReturn, put, getOrDefault and
 * containsKey all route through insert or indexOf.
 */
package com.teltatra.collections;

public class PanelMap {
 /**
  * High-water mark of used slots; a new entry without a free slot goes at this index.
  */
 public int count;
 /**
  * Free-list head linked through nextIndex; -1 stands for an empty list.
  */
 public int freeHead;
 public int freeCount;
 /**
  * Chain heads per hash slot, -1 for no entries.
  */
 public int [] buckets;
 public int [] hashes;
 public String [] keys;
 public com.teltatra.ui.Panel [] values;
 public int [] nextIndex;

 public static PanelMap create(int capacity)
 {
  return new PanelMap().init(capacity);
 }

 public final boolean keysEqual(String a, String b)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.stringEquals(a, b);
 }

 public final void rehash()
 {
  int oldBucketCount = count;
  // Grows to the capacity HashCapacity.capacityFor gives for twice the entry count; the free list
  // is empty whenever insert calls this, so slots 0 to count-1 are all live.
  int newCapacity = com.teltatra.collections.HashCapacity.capacityFor(oldBucketCount * 2);
  int [] newBuckets = new int [newCapacity];
  for (int i = 0; i < newBuckets.length; ++i) {
   newBuckets[i] = -1;
  }
  int [] newHashes = new int [newCapacity];
  int [] newNextIndex = new int [newCapacity];
  String [] newKeys = new String [newCapacity];
  com.teltatra.ui.Panel [] newValues = new com.teltatra.ui.Panel [newCapacity];
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(nextIndex, 0, newNextIndex, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(keys, 0, newKeys, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(values, 0, newValues, 0, count);
  // Re-links entries because their slot, hash % newCapacity, depends on the table length; new
  // entries are pushed at chain heads, so each chain ends up in reverse index order.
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

 public final com.teltatra.ui.Panel putAndReturn(com.teltatra.ui.Panel value, String key)
 {
  // Hands back the stored value for chaining; an existing key's value is replaced.
  this.insert(key, value, false);
  return value;
 }

 public final com.teltatra.ui.Panel getOrDefault(String key, com.teltatra.ui.Panel defaultValue)
 {
  int index = indexOf(key);
  // Unlike a logging lookup, absence here silently gives the caller's default.
  return index >= 0 ? values[index] : defaultValue;
 }

 public final void insert(String key, com.teltatra.ui.Panel newValue, boolean overwriteOnDuplicate)
 {
  if (buckets == null) {
   allocate(0);
  }

  // The mask strips the sign bit so the following modulo never gives a negative index.
  int hash = hashKey(key) & 0x7FFFFFFF;
  int hashIndex = hash % buckets.length;

  int entryIndex = buckets[hashIndex];
  while (entryIndex >= 0) {
   // Cheap hash equality filters candidates before keysEqual; on a match the value is overwritten
   // in place.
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
    // After growth the old slot is stale: hash 50 maps to slot 1 of 7 buckets but slot 16 of 17.
    hashIndex = hash % buckets.length;
   }
   newIndex = count;
   count++;
  }

  hashes[newIndex] = hash;
  // Link to the old head first, then publish the new entry as the head.
  nextIndex[newIndex] = buckets[hashIndex];
  keys[newIndex] = key;
  values[newIndex] = newValue;
  buckets[hashIndex] = newIndex;
 }

 public final int hashKey(String x)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.hashCodeOf(x);
 }

 public final void put(String key, com.teltatra.ui.Panel value)
 {
  this.insert(key, value, true);
 }

 public final boolean containsKey(String key)
 {
  return indexOf(key) >= 0;
 }

 public final int indexOf(String key)
 {
  // With no allocated arrays, every lookup falls through to -1.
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
  // Allocates empty arrays of the chosen capacity and empties the free list; any prior entries are
  // not kept.
  capacity = com.teltatra.collections.HashCapacity.capacityFor(capacity);
  buckets = new int [capacity];
  for (int i = 0; i < buckets.length; ++i) {
   buckets[i] = -1;
  }
  hashes = new int [capacity];
  nextIndex = new int [capacity];
  keys = new String [capacity];
  values = new com.teltatra.ui.Panel [capacity];
  freeHead = -1;
 }

 public final PanelMap init(int capacity)
 {
  this.allocate(capacity);
  return this;
 }

}
