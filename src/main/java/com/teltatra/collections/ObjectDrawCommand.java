package com.teltatra.collections;

import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.app.collections.tasks.ChainedBufferTask;
import com.teltatra.model.LevelRegistry;

public class ObjectDrawCommand extends ChainedBufferTask
{
	public TextureAtlas profile;

	public static ObjectDrawCommand create(TextureAtlas atlas, BufferedTask remote, byte[] cache)
	{
		return new ObjectDrawCommand().init(atlas, remote, cache);
	}

	/**
	 * cache may be null, as createDrawable passes it.
	 */
	public final ObjectDrawCommand init(TextureAtlas atlas, BufferedTask remote, byte[] cache)
	{
		super.setInput(remote, cache);
		profile = atlas;
		return this;
	}

	@Override
	public void onReady()
	{
		// Hands the finished command to the registry listener for processing.
		LevelRegistry.listener.submit(this);
	}
}
