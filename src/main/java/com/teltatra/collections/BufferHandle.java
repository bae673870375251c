/*
 * A CounterTask2 built from a provider and an int request, which hands itself to
 * AsyncFileLoader.loadObject once onReady fires; accept takes no action on what it receives.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.CounterHolder2;
import com.teltatra.async.tasks.CounterTask2;
import com.teltatra.rfnative.rflib.AsyncFileLoader;

public class BufferHandle extends CounterTask2 implements Consumer
{
    public static BufferHandle create(CounterHolder2 provider, int request)
    {
        return new BufferHandle().initWith(provider, request);
    }

    public final BufferHandle initWith(CounterHolder2 provider, int request)
    {
        super.setInput(provider, request);
        return this;
    }

    @Override
    public void onReady()
    {
        AsyncFileLoader.loadObject(this);
    }

    @Override
    public void accept(Object other)
    {
    }
}
