/*
 * A per-sprite record kept in SpriteRenderer.sprites. active marks whether it counts in its
 * profile's slotIndex, and depth is the value drainQueue compares against the frame count. The
 * size getters read the profile's delay and cooldown, so profile must be set first.
 */
package com.teltatra.collections;

public class SpriteState
{
	public int spriteId;
	public int x;
	public int y;
	public float scaleX;
	public float scaleY;
	public int u;
	public int v;
	public int u2;
	public int v2;
	public int width;
	public int height;
	public boolean flipped;
	public int frame;
	public float alpha;
	public UnitState profile;
	public SpriteState prev;
	public SpriteState next;
	public int depth;
	public boolean active;

	public static SpriteState create()
	{
		return new SpriteState().init();
	}

	public final int getProfileWidth()
	{
		return profile.delay;
	}

	public final int getProfileHeight()
	{
		return profile.cooldown;
	}

	public final SpriteState init()
	{
		return this;
	}
}
