/*
 * Pairs a UnitState with the buffered input that setInput gives to the TextureFromBufferTask base.
 * When onReady fires, the command passes itself to LevelRegistry.listener.onDrawCommand.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.TextureFromBufferTask;
import com.teltatra.model.LevelRegistry;

public class ObjectDrawCommand extends TextureFromBufferTask
{
	public UnitState profile;

	public static ObjectDrawCommand create(UnitState atlas, BufferedTask remote, byte[] cache)
	{
		return new ObjectDrawCommand().init(atlas, remote, cache);
	}

	public final ObjectDrawCommand init(UnitState atlas, BufferedTask remote, byte[] cache)
	{
		super.setInput(remote, cache);
		profile = atlas;
		return this;
	}

	@Override
	public void onReady()
	{
		LevelRegistry.listener.onDrawCommand(this);
	}
}
