/*
 * A task attached to a provider and listener. When isSync runs, it copies value.originX and
 * value.originY into the sprite's x, y, width and height. It also marks the sprite active and adds
 * one to its profile's slotIndex, the same count that SpriteRenderer.unqueueSprite and drainQueue
 * later take back.
 */
package com.teltatra.collections;

import com.teltatra.model.Vector2;
import com.teltatra.async.tasks.ProviderHolder;
import com.teltatra.async.tasks.CheckedValueOwnerTask;

public class SpriteDrawCommand extends CheckedValueOwnerTask
{
	public SpriteState sprite;

	public static SpriteDrawCommand create(SpriteState state, ProviderHolder provider, Vector2 listener)
	{
		return new SpriteDrawCommand().init(state, provider, listener);
	}

	public final SpriteDrawCommand init(SpriteState state, ProviderHolder provider, Vector2 listener)
	{
		super.attach(provider, listener);
		sprite = state;
		return this;
	}

	@Override
	public boolean isSync()
	{
		sprite.x = value.originX;
		sprite.y = value.originY;
		sprite.width = value.originX;
		sprite.height = value.originY;
		sprite.active = true;
		sprite.profile.slotIndex = sprite.profile.slotIndex + 1;
		return true;
	}
}
