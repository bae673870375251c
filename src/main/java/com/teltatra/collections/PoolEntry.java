/*
 * A SourceHolder made ready through prepare in obtain, which passes itself to
 * AsyncFileLoader.loadHeader when execute runs.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.SourceHolder;
import com.teltatra.rfnative.rflib.AsyncFileLoader;

public class PoolEntry extends SourceHolder
{
    public static PoolEntry obtain()
    {
        return new PoolEntry().resetState();
    }

    public final PoolEntry resetState()
    {
        prepare();
        return this;
    }

    @Override
    public void execute()
    {
        AsyncFileLoader.loadHeader(this);
    }
}
