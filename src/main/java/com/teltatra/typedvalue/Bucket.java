/*
 * A list of entries whose keys all share one hash; PropertyMap keeps one bucket per distinct key
 * hash and looks buckets up by the hash field.
 */
package com.teltatra.typedvalue;

import com.teltatra.collections.EntryList;

public class Bucket extends EntryList
{
	public int hash;

	public static Bucket create(int hash)
	{
		Bucket instance = new Bucket();
		return instance.init(hash);
	}

	public final Bucket init(int hash)
	{
		super.useEmptyArray();
		this.hash = hash;

		return this;
	}

}
