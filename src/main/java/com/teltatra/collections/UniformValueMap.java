/*
 * Maps String keys to UniformValue values with a chained hash table built from parallel arrays.
 * Each hash slot in buckets points at the newest entry of its chain, and each entry's hash, key,
 * value and successor share a slot index in hashes, keys, values and nextIndex. insert masks the
 * key's hash to a non-negative int, walks the selected chain, and either replaces a matching value
 * or adds an entry, calling rehash to grow all arrays when they are full. clear empties the map
 * without releasing its arrays, and iterator hands traversal to a GroupCursor.
 */
package com.teltatra.collections;

public class UniformValueMap {
 /**
  * Count of slots handed out; entries sit in 0 to count-1 and the table is full when count equals
  * nextIndex.length.
  */
 public int count;
 /**
  * First free slot, chained via nextIndex; -1 when there are none.
  */
 public int freeHead;
 public int freeCount;
 /**
  * Head entry per hash slot, -1 for empty.
  */
 public int [] buckets;
 public int [] hashes;
 public String [] keys;
 public com.teltatra.a.l.uniform.UniformValue [] values;
 public int [] nextIndex;

 public static UniformValueMap create(int capacity)
 {
  return new UniformValueMap().init(capacity);
 }

 public final boolean keysEqual(String a, String b)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.stringEquals(a, b);
 }

 public final void rehash()
 {
  int oldBucketCount = count;
  // Grows to the capacity chosen for twice the entry count; insert only gets here with no free
  // slots, so every slot below count is live.
  int newCapacity = com.teltatra.collections.HashCapacity.capacityFor(oldBucketCount * 2);
  int [] newBuckets = new int [newCapacity];
  for (int i = 0; i < newBuckets.length; ++i) {
   newBuckets[i] = -1;
  }
  int [] newHashes = new int [newCapacity];
  int [] newNextIndex = new int [newCapacity];
  String [] newKeys = new String [newCapacity];
  com.teltatra.a.l.uniform.UniformValue [] newValues = new com.teltatra.a.l.uniform.UniformValue [newCapacity];
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(nextIndex, 0, newNextIndex, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(keys, 0, newKeys, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(values, 0, newValues, 0, count);
  // Entries are relinked under the new bucket count since their slot is hash % length; their
  // indices do not move.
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

 /**
  * Iteration is delegated to a GroupCursor, bound to this map.
  */
 public final GroupCursor iterator()
 {
  return GroupCursor.create(this);
 }

 public final void insert(String key, com.teltatra.a.l.uniform.UniformValue newValue, boolean overwriteOnDuplicate)
 {
  if (buckets == null) {
   // First insert into a map with no arrays allocates them.
   allocate(0);
  }

  // Masking the sign bit keeps the bucket index from going negative.
  int hash = hashKey(key) & 0x7FFFFFFF;
  int hashIndex = hash % buckets.length;

  int entryIndex = buckets[hashIndex];
  while (entryIndex >= 0) {
   // Checks the cached hash before keysEqual; a match replaces the value and stops without adding
   // an entry.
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
    // Table length changed, so the slot is recomputed: hash 60 maps to slot 4 of 7 buckets and
    // slot 9 of 17.
    hashIndex = hash % buckets.length;
   }
   newIndex = count;
   count++;
  }

  hashes[newIndex] = hash;
  // Links the entry in front of the current chain head before making it the head.
  nextIndex[newIndex] = buckets[hashIndex];
  keys[newIndex] = key;
  values[newIndex] = newValue;
  buckets[hashIndex] = newIndex;
 }

 public final int hashKey(String x)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.hashCodeOf(x);
 }

 public final void put(String key, com.teltatra.a.l.uniform.UniformValue value)
 {
  this.insert(key, value, true);
 }

 public final void allocate(int capacity)
 {
  // Allocates empty arrays sized by HashCapacity.capacityFor, with all buckets at -1; previous
  // entries are not kept.
  capacity = com.teltatra.collections.HashCapacity.capacityFor(capacity);
  buckets = new int [capacity];
  for (int i = 0; i < buckets.length; ++i) {
   buckets[i] = -1;
  }
  hashes = new int [capacity];
  nextIndex = new int [capacity];
  keys = new String [capacity];
  values = new com.teltatra.a.l.uniform.UniformValue [capacity];
  freeHead = -1;
 }

 public final UniformValueMap init(int capacity)
 {
  this.allocate(capacity);
  return this;
 }

public final void clear()
{
 // Skips maps with no entries, which also avoids touching a buckets array that may still be null;
 // clears only the first count slots because no slot at or beyond count is ever written, and keeps
 // the arrays for reuse.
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
