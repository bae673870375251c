/*
 * Maps string keys to values in a list of buckets, one bucket per distinct 16-bit key hash. Each
 * operation first scans the bucket list linearly for the key's hash. It then scans that bucket's
 * entries, comparing keys with StringUtils.stringEquals. put creates a bucket the first time a
 * hash appears, and remove drops a bucket as soon as it becomes empty, so every bucket in the list
 * holds at least one entry. count and hashSum are updated only when an entry is actually added or
 * removed.
 */
package com.teltatra.typedvalue;

import com.teltatra.collections.ParticleList;
import com.teltatra.rfnative.rflib.util.StringUtils;

/// A simple hashtable implementation that stores 
/// entries as objects, grouped into buckets by key hash
public class PropertyMap
{
	public ParticleList buckets; // List<Bucket>
	public int hashSum;
	/**
	 * The number of entries across all buckets. It goes up only when put adds a new key and down
	 * only when remove finds the key.
	 */
	public int count;

	public static PropertyMap create()
	{
		PropertyMap instance = new PropertyMap();
		return instance.init();
	}

	public final PropertyMap init()
	{
		this.buckets = ParticleList.create();
		this.count = 0;
		this.hashSum = 0;

		return this;
	}

	/**
	 * Returns null both for an absent key and for a key stored with a null value; containsKey
	 * tells the two cases apart.
	 */
	public final Object get(String key)
	{

		int hash = KeyUtil.hashKey(key);
		Bucket bucket;
		Bucket bucketA = null;
		for (int i = 0; i < buckets.getSize(); i++)
		{
			bucket = buckets.get(i);

			// put never creates a second bucket for a hash it already has, so the first bucket
			// with a matching hash is the only one.
			if (bucket.hash == hash)
			{
				bucketA = bucket;
				break;
			}
		}

		if (bucketA != null)
		{
			Entry entry;
			Entry entryA = null;
			for (int i = 0; i < bucketA.getSize(); i++)
			{
				entry = bucketA.get(i);
				// Keys with the same CRC share a bucket, so the key itself must be compared to
				// find the right entry.
				if (StringUtils.stringEquals(entry.key, key))
				{
					entryA = entry;
					break;
				}
			}
			return entryA == null ? null : entryA.value;
		}
		return null;
	}

	/**
	 * Follows the same two-step scan as get, but returns true for a key stored with a null value.
	 */
	public final boolean containsKey(String key)
	{

		int hash = KeyUtil.hashKey(key);
		Bucket bucket;
		Bucket bucketA = null;
		for (int i = 0; i < buckets.getSize(); i++)
		{
			bucket = buckets.get(i);

			if (bucket.hash == hash)
			{
				bucketA = bucket;
				break;
			}
		}

		if (bucketA != null)
		{
			Entry entry;
			Entry entryA = null;
			for (int i = 0; i < bucketA.getSize(); i++)
			{
				entry = bucketA.get(i);
				if (StringUtils.stringEquals(entry.key, key))
				{
					entryA = entry;
					break;
				}
			}
			return entryA != null;
		}
		return false;
	}

	/**
	 * Removing an absent key changes nothing except the bucket check below, and still returns this
	 * so calls can be chained.
	 */
	public final PropertyMap remove(String key)
	{

		int hash = KeyUtil.hashKey(key);
		Bucket bucket;
		int bucketIndex;
		Bucket bucketA = null;
		bucketIndex = -1;
		for (int i = 0; i < buckets.getSize(); i++)
		{
			bucket = buckets.get(i);

			if (bucket.hash == hash)
			{
				bucketA = bucket;
				bucketIndex = i;
				break;
			}
		}
		if (bucketA != null)
		{
			Entry entry;
			int entryIndex;
			Entry entryA = null;
			entryIndex = -1;
			for (int i = 0; i < bucketA.getSize(); i++)
			{
				entry = bucketA.get(i);
				if (StringUtils.stringEquals(entry.key, key))
				{
					entryA = entry;
					entryIndex = i;
					break;
				}
			}

			if (entryA != null)
			{
				bucketA.removeAt(entryIndex);
				this.count--;
				this.hashSum += hash;
			}
			// Dropping empty buckets keeps the rule that every bucket in the list holds at least
			// one entry; bucketIndex is valid here because it was set together with bucketA.
			if (bucketA.getSize() == 0)
			{// empty buckets are not kept in the list
				buckets.remove(bucketIndex);
			}
		}
		return this;
	}

	/**
	 * Not final, so TypedPropertyMap can wrap values before they are stored. For a key that
	 * already exists, the same entry is kept and only its value changes.
	 */
	public PropertyMap put(String key, Object value)
	{

		int hash = KeyUtil.hashKey(key);

		Bucket bucket;
		Bucket bucketA = null;
		for (int i = 0; i < buckets.getSize(); i++)
		{
			bucket = buckets.get(i);

			if (bucket.hash == hash)
			{
				bucketA = bucket;
				break;
			}
		}
		if (bucketA == null)
		{
			// A new bucket is appended to the end of the list, so buckets stay in the order their
			// hashes first appeared.
			bucketA = Bucket.create(hash);
			buckets.add(bucketA);
		}
		Entry entry;
		Entry entryA = null;
		for (int i = 0; i < bucketA.getSize(); i++)
		{
			entry = bucketA.get(i);
			if (StringUtils.stringEquals(entry.key, key))
			{
				entryA = entry;
				break;
			}
		}
		if (entryA == null)
		{ // new entry
			Entry entryB;
			entryB = Entry.create(key, value);
			bucketA.add(entryB);
			this.count++;
			// Only a new key changes count and hashSum; replacing the value of an existing key
			// leaves both unchanged.
			this.hashSum += hash;
		}
		else
		{ // replace old value
			entryA.value = value;
		}
		return this;
	}

}
