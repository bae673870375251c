/*
 * Keeps two static maps that initPools creates and applyBatch fills from an ArrayMessage, and
 * builds loader handles that have no provider.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.ArrayTask;
import com.teltatra.async.tasks.CounterTask2;

public class PoolRegistry
{
    public static void prepare()
    {
    }

    public static void initPools()
    {
        texturePool = IntStringMap.create();
        indexPool = IntIntMap.create();
    }

    public static void applyBatch(ArrayMessage flush)
    {
        // Pairs names[i] with indices[i] and tags[i] with offsets[i]; initPools must have run, all
        // four arrays must be non-null, and names and tags must be at least as long as indices and
        // offsets.
        for (int i = 0; i < flush.indices.length; i++)
        {
            texturePool.put(flush.names[i], flush.indices[i]);
        }
        for (int i = 0; i < flush.offsets.length; i++)
        {
            indexPool.put(flush.tags[i], flush.offsets[i]);
        }
    }

    public static CounterTask2 createBufferHandle(int request)
    {
        return BufferHandle.create(null, request);
    }

    public static ArrayTask createIntBufferHandle(int[] ids)
    {
        return IntBufferHandle.create(null, ids);
    }

    public static IntStringMap texturePool;
    public static IntIntMap indexPool;
}
