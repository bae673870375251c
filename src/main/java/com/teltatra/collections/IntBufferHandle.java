/*
 * An ArrayTask set up with a provider and an int array of ids, which passes itself to
 * AsyncFileLoader.loadObjects once onReady fires.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.ArrayHolder2;
import com.teltatra.async.tasks.ArrayTask;
import com.teltatra.rfnative.rflib.AsyncFileLoader;

public class IntBufferHandle extends ArrayTask
{
    public static IntBufferHandle create(ArrayHolder2 provider, int[] ids)
    {
        return new IntBufferHandle().initWith(provider, ids);
    }

    public final IntBufferHandle initWith(ArrayHolder2 provider, int[] ids)
    {
        super.setInput(provider, ids);
        return this;
    }

    @Override
    public void onReady()
    {
        AsyncFileLoader.loadObjects(this);
    }
}
