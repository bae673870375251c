/*
 * Chained buffer task that already holds its bytes. setBytes stores them as payload, and isSync
 * copies payload into data and reports synchronous completion.
 */
package com.teltatra.net.reply;

import com.teltatra.async.tasks.CheckedChainedBufferTask;

public class RawBytes extends CheckedChainedBufferTask {
    public static RawBytes wrap(byte[] bytes) {
        return new RawBytes().setBytes(bytes);
    }

    @Override
    public boolean isSync() {
        super.data = payload;
        return true;
    }

    public final RawBytes setBytes(byte[] bytes) {
        super.attachBytes(null, null);
        payload = bytes;
        return this;
    }
}
