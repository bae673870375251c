/*
 * Writes and reads one object per slot as a private binary file named RFSaveData<qualified
 * name>.rfo. The work is submitted to AsyncFileLoader's executor, so both methods return at once.
 * Each task reports its result through complete or fail.
 */
package com.teltatra.rfnative.rflib;

import android.content.Context;
import android.util.Log;

import com.teltatra.collections.NamedAction;
import com.teltatra.collections.NamedTask;
import com.teltatra.rfnative.MainActivity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SaveDataTasks {
    public static void saveSlot(final NamedAction action) {
        AsyncFileLoader.executor.submit(new Runnable() {
            @Override public void run() {
                try {
                    // MODE_PRIVATE replaces any existing file of that name.
                    DataOutputStream writer = new DataOutputStream(MainActivity.instance.openFileOutput("RFSaveData" + action.getQualifiedName() + ".rfo", Context.MODE_PRIVATE));
                    new BinaryWriter(writer).writeObject(action.source);
                    writer.close();
                    // complete runs only after the writer is closed, so the file is fully written
                    // when the caller hears of success.
                    action.complete();
                } catch (IOException ex) {
                    Log.e("RFLib", "Could not save slot " + action.fallbackIndex, ex);
                    // Save failures report 500; load failures report 404.
                    action.fail(500, "Failed to save: " + ex.getMessage());
                }
            }
        });
    }

    public static void loadSlot(final NamedTask task) {
        AsyncFileLoader.executor.submit(new Runnable() {
            @Override public void run() {
                try {
                    InputStream input = MainActivity.instance.openFileInput("RFSaveData" + task.getQualifiedName() + ".rfo");
                    BinaryStreamReader reader = new BinaryStreamReader(input);
                    // The decoded object is stored in resolver before complete, so the result is
                    // in place when completion is signalled.
                    task.resolver = reader.readObject();
                    input.close();
                    task.complete();
                } catch (IOException ex) {
                    Log.e("RFLib", "Could not load slot " + task.index, ex);
                    task.fail(404, "RFStorageLoadTask: Failed to load: " + ex.getMessage());
                }
            }
        });
    }
}
