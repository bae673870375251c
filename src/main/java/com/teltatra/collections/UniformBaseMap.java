/*
 * Maps String keys to UniformBase values with a chained hash table kept in parallel arrays.
 * buckets holds each hash slot's head entry index, and an entry's hash, key, value and successor
 * share its slot index in hashes, keys, values and nextIndex. insert masks the key hash to a
 * non-negative int, walks the chain for hash % buckets.length, and then updates a match or adds an
 * entry, growing all arrays via rehash when count reaches capacity. clear resets the contents
 * while keeping the allocated capacity.
 */
package com.teltatra.collections;

public class UniformBaseMap {
 /**
  * Slots handed out so far; entries live at 0 to count-1.
  */
 public int count;
 /**
  * Free-list head through nextIndex, -1 when empty; insert reuses these slots before appending.
  */
 public int freeHead;
 public int freeCount;
 /**
  * Per-slot chain head entry index, or -1 for an empty chain.
  */
 public int [] buckets;
 public int [] hashes;
 public String [] keys;
 public com.teltatra.a.l.uniform.UniformBase [] values;
 public int [] nextIndex;

 public static UniformBaseMap create(int capacity)
 {
  return new UniformBaseMap().init(capacity);
 }

 public final boolean keysEqual(String a, String b)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.stringEquals(a, b);
 }

 public final void rehash()
 {
  int oldBucketCount = count;
  // Capacity for twice the current entry count; insert calls this only when the free list is
  // empty, so slots below count are all live.
  int newCapacity = com.teltatra.collections.HashCapacity.capacityFor(oldBucketCount * 2);
  int [] newBuckets = new int [newCapacity];
  for (int i = 0; i < newBuckets.length; ++i) {
   newBuckets[i] = -1;
  }
  int [] newHashes = new int [newCapacity];
  int [] newNextIndex = new int [newCapacity];
  String [] newKeys = new String [newCapacity];
  com.teltatra.a.l.uniform.UniformBase [] newValues = new com.teltatra.a.l.uniform.UniformBase [newCapacity];
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(nextIndex, 0, newNextIndex, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(keys, 0, newKeys, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(values, 0, newValues, 0, count);
  // Re-chains every entry because its bucket, hash % length, shifts with the new length; entry
  // indices stay the same.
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

 public final void insert(String key, com.teltatra.a.l.uniform.UniformBase newValue, boolean overwriteOnDuplicate)
 {
  if (buckets == null) {
   // Arrays are allocated lazily if none exist yet.
   allocate(0);
  }

  // The sign bit is masked off so a negative hashKey result still gives a non-negative bucket.
  int hash = hashKey(key) & 0x7FFFFFFF;
  int hashIndex = hash % buckets.length;

  int entryIndex = buckets[hashIndex];
  while (entryIndex >= 0) {
   // Hash compared before keysEqual to skip most string checks; a matching key has its value
   // overwritten.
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
    // Slot recomputed for the larger table: hash 45 gives slot 3 of 7 buckets but slot 11 of 17.
    hashIndex = hash % buckets.length;
   }
   newIndex = count;
   count++;
  }

  hashes[newIndex] = hash;
  // New entry goes at the chain head, linked to the previous head.
  nextIndex[newIndex] = buckets[hashIndex];
  keys[newIndex] = key;
  values[newIndex] = newValue;
  buckets[hashIndex] = newIndex;
 }

 public final int hashKey(String x)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.hashCodeOf(x);
 }

 public final void put(String key, com.teltatra.a.l.uniform.UniformBase value)
 {
  this.insert(key, value, true);
 }

 public final void allocate(int capacity)
 {
  // Fresh empty arrays sized by HashCapacity.capacityFor; stored entries are not kept.
  capacity = com.teltatra.collections.HashCapacity.capacityFor(capacity);
  buckets = new int [capacity];
  for (int i = 0; i < buckets.length; ++i) {
   buckets[i] = -1;
  }
  hashes = new int [capacity];
  nextIndex = new int [capacity];
  keys = new String [capacity];
  values = new com.teltatra.a.l.uniform.UniformBase [capacity];
  freeHead = -1;
 }

 public final UniformBaseMap init(int capacity)
 {
  this.allocate(capacity);
  return this;
 }

public final void clear()
{
 // Does nothing when count is 0, which also keeps the loop off a buckets array that may still be
 // null; otherwise resets all chain heads, clears only the first count slots since no later slot
 // is written, and empties the free list.
 if (count > 0) {
  for (int i = 0; i < buckets.length; ++i) {
   buckets[i] = -1;
  }
  com.teltatra.rfnative.rflib.util.ArrayUtils.clear(this.hashes, 0, this.count);
  com.teltatra.rfnative.rflib.util.ArrayUtils.clear(this.nextIndex, 0, this.count);
  com.teltatra.rfnative.rflib.util.ArrayUtils.clear(this.keys, 0, this.count);
  com.teltatra.rfnative.rflib.util.ArrayUtils.clear(this.values, 0, this.count);
  this.freeHead = -1;
  this.count = 0;
  this.freeCount = 0;
 }
}
}
