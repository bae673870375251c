/*
 * Starts an asynchronous buffer-handle chain for a texture id, with this layer as the handler.
 * When a task resolves, handle builds an Emitter from the resolved EmitterData and registers it
 * under that data's blend mode.
 */
package com.teltatra.game.scene;

import com.teltatra.particles.Emitter;
import com.teltatra.particles.EmitterData;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.async.tasks.Handler;
import com.teltatra.async.tasks.ResolverNotifier;

public class RenderLayer implements Handler
{

    public static RenderLayer create()
    {
        return new RenderLayer().self();
    }

    public final RenderLayer self()
    {
        return this;
    }

    public final void loadTexture(int textureId)
    {
        PoolRegistry.createBufferHandle(textureId).startChain(this, null).start();
    }

    @Override
    public void handle(ResolverNotifier task)
    {
        // The cast throws ClassCastException if the resolver is any other type.
        EmitterData data = (EmitterData) task.resolver;

        Emitter e = Emitter.fromData(data);

        Emitter.register(data.blendMode, e);
    }

}
