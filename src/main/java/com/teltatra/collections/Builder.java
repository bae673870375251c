/*
 * of returns a new Builder; withIndex stores nothing and returns the same instance.
 */
package com.teltatra.collections;

public class Builder
{
	public static Builder of(int index)
	{
		return new Builder().withIndex(index);
	}

	public final Builder withIndex(int index)
	{
		return this;
	}
}
