/*
 * Loads one object on the loader thread. The handle's index is mapped through
 * PoolRegistry.indexPool to an id, that id's hex file name is opened and read, and the result is
 * stored in resolver before complete is called.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.BufferHandle;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.rfnative.MainActivity;

import java.io.IOException;
import java.io.InputStream;

final class LoadObjectTask implements Runnable {
    final BufferHandle handle;

    LoadObjectTask(BufferHandle handle) {
        this.handle = handle;
    }

    public void run() {
        try {
            int pid = PoolRegistry.indexPool.get(handle.index);
            InputStream in = MainActivity.instance.openAsset(AsyncFileLoader.objectFileName(pid));
            BinaryStreamReader reader = new BinaryStreamReader(in);
            handle.resolver = reader.readObject();
            in.close();
            handle.complete();
        } catch (IOException ex) {
            // Only I/O errors become a 404 failure.
            handle.fail(404, "RFFileNative.LoadObject: Failed to load: " + ex.getMessage());
        }
    }
}
