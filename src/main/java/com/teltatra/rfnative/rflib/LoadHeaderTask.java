/*
 * Reads the header record from a bundled asset on the loader thread, stores it in the entry's
 * source field and marks the entry complete. An I/O failure instead fails the entry with code 404.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.collections.PackedRecord;
import com.teltatra.collections.PoolEntry;
import com.teltatra.rfnative.MainActivity;

import java.io.IOException;
import java.io.InputStream;

final class LoadHeaderTask implements Runnable {
    final PoolEntry entry;

    LoadHeaderTask(PoolEntry entry) {
        this.entry = entry;
    }

    public void run() {
        try {
            // The file name depends on ConfigDefaults.maxCount, so a value of 50 opens
            // "head_50.rfo".
            String file = "head_" + ConfigDefaults.maxCount + ".rfo";
            InputStream in = MainActivity.instance.openAsset(file);
            BinaryStreamReader reader = new BinaryStreamReader(in);
            entry.source = (PackedRecord) reader.readObject();
            in.close();
            entry.complete();
        } catch (IOException ex) {
            entry.fail(404, "RFFileNative.LoadHeader: Failed to load: " + ex.getMessage());
        }
    }
}
