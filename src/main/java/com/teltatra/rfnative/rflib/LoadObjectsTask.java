/*
 * Loads several objects in one pass: each entry of values is mapped to a file id, and each object
 * read is appended to bindings in the same order. The target is completed once every file has been
 * read.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.RecordList;
import com.teltatra.collections.IntBufferHandle;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.rfnative.MainActivity;

import java.io.IOException;
import java.io.InputStream;

final class LoadObjectsTask implements Runnable {
    final IntBufferHandle target;

    LoadObjectsTask(IntBufferHandle target) {
        this.target = target;
    }

    public void run() {
        // The list is replaced before loading, so an empty values array completes with an empty
        // list.
        target.bindings = RecordList.create();
        try {
            for (int index = 0; index < target.values.length; index++) {
                int pid = PoolRegistry.indexPool.get(target.values[index]);
                InputStream in = MainActivity.instance.openAsset(AsyncFileLoader.objectFileName(pid));
                BinaryStreamReader reader = new BinaryStreamReader(in);
                target.bindings.add(reader.readObject());
                in.close();
            }
            target.complete();
        } catch (IOException ex) {
            // The first failing file stops the loop, and objects read before it stay in bindings.
            target.fail(404, "RFFileNative.LoadObject: Failed to load: " + ex.getMessage());
        }
    }
}
