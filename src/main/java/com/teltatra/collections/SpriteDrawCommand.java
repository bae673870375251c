package com.teltatra.collections;

import com.teltatra.app.collections.model.TaskListener;
import com.teltatra.async.tasks.ProviderHolder;
import com.teltatra.async.tasks.TaskDb;

public class SpriteDrawCommand extends TaskDb
{
	public SpriteState sprite;

	public static SpriteDrawCommand create(SpriteState state, ProviderHolder provider, TaskListener listener)
	{
		return new SpriteDrawCommand().init(state, provider, listener);
	}

	public final SpriteDrawCommand init(SpriteState state, ProviderHolder provider, TaskListener listener)
	{
		super.attachDb(provider, listener);
		sprite = state;
		return this;
	}

	@Override
	public boolean isSync()
	{
		// Copies the loaded dimensions into the sprite. It marks the sprite active and counts it
		// on the atlas, without appending to the queue or acquiring.
		sprite.x = value.width;
		sprite.y = value.height;
		sprite.width = value.width;
		sprite.height = value.height;
		sprite.active = true;
		sprite.profile.slotIndex = sprite.profile.slotIndex + 1;
		return true;
	}
}
