/*
 * Maps String keys to ActionGroup values with a chained hash table kept in parallel arrays.
 * buckets holds the first entry index for each hash slot, and each entry's hash, key, value and
 * next-in-chain index share one position in hashes, keys, values and nextIndex. Lookups and
 * inserts mask the key's hash to a non-negative int, take it modulo the bucket count and walk that
 * chain. New entries take a slot from the free list threaded through nextIndex if it has one,
 * otherwise index count, and rehash grows every array once count reaches capacity.
 */
package com.teltatra.collections;

public class ActionGroupMap {
 /**
  * Number of entry slots handed out so far; slots 0 to count-1 hold entries and the next append
  * lands at index count.
  */
 public int count;
 /**
  * First slot of the free list, linked through nextIndex; -1 means the list is empty.
  */
 public int freeHead;
 public int freeCount;
 /**
  * For each hash slot, the index of the newest entry in that chain, or -1 for an empty chain.
  */
 public int [] buckets;
 public int [] hashes;
 public String [] keys;
 public com.teltatra.ui.ActionGroup [] values;
 public int [] nextIndex;

 public static ActionGroupMap create(int capacity)
 {
  return new ActionGroupMap().init(capacity);
 }

 public final boolean keysEqual(String a, String b)
 {
  return com.teltatra.rfnative.rflib.util.StringUtils.stringEquals(a, b);
 }

 public final void rehash()
 {
  int oldBucketCount = count;
  // Sizes the new arrays from twice the entry count; insert calls this only when count equals
  // capacity and the free list is empty, so all count slots are live.
  int newCapacity = com.teltatra.collections.HashCapacity.capacityFor(oldBucketCount * 2);
  int [] newBuckets = new int [newCapacity];
  for (int i = 0; i < newBuckets.length; ++i) {
   newBuckets[i] = -1;
  }
  int [] newHashes = new int [newCapacity];
  int [] newNextIndex = new int [newCapacity];
  String [] newKeys = new String [newCapacity];
  com.teltatra.ui.ActionGroup [] newValues = new com.teltatra.ui.ActionGroup [newCapacity];
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(hashes, 0, newHashes, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(nextIndex, 0, newNextIndex, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(keys, 0, newKeys, 0, count);
  com.teltatra.rfnative.rflib.ValueConverter.copyArray(values, 0, newValues, 0, count);
  // Every chain is rebuilt because an entry's slot is hash % length and changes with the length;
  // entries keep their indices, so only buckets and nextIndex differ.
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

 public final void insert(String key, com.teltatra.ui.ActionGroup newValue, boolean overwriteOnDuplicate)
 {
  if (buckets == null) {
   allocate(0);
  }

  // Clearing the sign bit keeps the modulo non-negative: a hash of -5 becomes 2147483643 rather
  // than producing a negative slot.
  int hash = hashKey(key) & 0x7FFFFFFF;
  int hashIndex = hash % buckets.length;

  int entryIndex = buckets[hashIndex];
  while (entryIndex >= 0) {
   // The stored hash is compared first so keysEqual runs only on likely matches; a key already
   // present just gets its value replaced and no entry is added.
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
    // The bucket count has changed, so the slot is recomputed: a hash of 37 sits in slot 2 of 7
    // buckets but slot 3 of 17.
    hashIndex = hash % buckets.length;
   }
   newIndex = count;
   count++;
  }

  hashes[newIndex] = hash;
  // Pushes the entry onto the head of its chain; it takes the old head as its successor before
  // buckets points at it, so the rest of the chain stays reachable.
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

 /**
  * Returns the entry's slot index, or -1 when the key is absent or no arrays have been allocated
  * yet.
  */
 public final int indexOf(String key)
 {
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
  * Returns null and logs an error when the key is missing; a stored null value also yields null,
  * but without the log.
  */
 public final com.teltatra.ui.ActionGroup get(String key)
 {
  com.teltatra.ui.ActionGroup result = null;

  int index = indexOf(key);

  if (index >= 0) {
   result = values[index];
  }
  else {
   Logger.logError("Key was not found in RFMap");
  }

  return result;
 }

 public final void put(String key, com.teltatra.ui.ActionGroup value)
 {
  this.insert(key, value, true);
 }

 /**
  * Replaces all arrays with fresh ones sized by HashCapacity.capacityFor; existing entries are not
  * carried over.
  */
 public final void allocate(int capacity)
 {
  capacity = com.teltatra.collections.HashCapacity.capacityFor(capacity);
  buckets = new int [capacity];
  for (int i = 0; i < buckets.length; ++i) {
   buckets[i] = -1;
  }
  hashes = new int [capacity];
  nextIndex = new int [capacity];
  keys = new String [capacity];
  values = new com.teltatra.ui.ActionGroup [capacity];
  freeHead = -1;
 }

 public final ActionGroupMap init(int capacity)
 {
  this.allocate(capacity);
  return this;
 }

public final void clear()
{
 // The guard skips maps with no entries, which also keeps the loop off a buckets array that may
 // still be null; arrays stay allocated so later inserts reuse the capacity, and only the first
 // count slots need clearing since no slot at or past count is ever written.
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
