/*
 * Persists a byte array per int id as a private app file named Mutable<id>. When a write throws,
 * the bytes are kept in a static linked list of CacheEntry instead. loadMutable prefers the file
 * and reads the cache only when no file is found or reading it throws. delete clears both the file
 * and the cache entry.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.rfnative.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MutableFileStore {
    /**
     * Newest-first list of cached entries; null when the cache is empty.
     */
    static CacheEntry head;

    public static void saveMutable(int mutableId, byte[] value) {
        final String name = "Mutable" + mutableId;
        // The old file is removed first, so a failure to open leaves no older file to shadow the
        // cached copy.
        MainActivity.instance.deleteFile(name);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = MainActivity.instance.openFileOutput(name, 0);
            // A successful write leaves any earlier cache entry in place; it stays hidden because
            // loadMutable reads the file first.
            fileOutputStream.write(value);
        } catch (Exception ex) {
            // keep the data in memory when the file cannot be written
            cacheBytes(mutableId, value);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {}
            }
        }
    }

    /**
     * Replaces the bytes of an existing node with the same id, or else prepends a new node, so
     * each id appears at most once. The array is stored by reference.
     */
    private static void cacheBytes(int mutableId, byte[] value) {
        for (CacheEntry entry = head; entry != null; entry = entry.next) {
            if (entry.id == mutableId) {
                entry.bytes = value;
                return;
            }
        }
        CacheEntry newEntry = new CacheEntry();
        newEntry.id = mutableId;
        newEntry.bytes = value;
        newEntry.next = head;
        head = newEntry;
    }

    public static void delete(int mutableId) {
        String name = "Mutable" + mutableId;
        // The cache is cleared as well, because an earlier failed save may have left bytes in memory.
        MainActivity.instance.deleteFile(name);
        removeCached(mutableId);
    }

    public static byte[] loadMutable(int mutableId) {
        String name = "Mutable" + mutableId;
        byte[] result = null;
        // The file list is scanned, so a missing file skips the read and no open exception is
        // raised.
        for (String fileName : MainActivity.instance.fileList()) {
            if (fileName.equals(name)) {
                InputStream sr = null;
                try {
                    // Copies in 64 KB chunks until read returns 0 or -1.
                    byte[] buffer = new byte[65536];
                    ByteArrayOutputStream ms = new ByteArrayOutputStream(65536);
                    sr = MainActivity.instance.openFileInput(name);
                    int read;
                    while ((read = sr.read(buffer, 0, buffer.length)) > 0) {
                        ms.write(buffer, 0, read);
                    }
                    result = ms.toByteArray();
                } catch (Exception ex) {
                    // unreadable file: fall back to the in-memory cache
                } finally {
                    if (sr != null) {
                        try {
                            sr.close();
                        } catch (Exception ex2) {}
                    }
                }
            }
        }
        // The result is null when neither the file nor the cache holds the id.
        if (result == null) {
            result = getCachedBytes(mutableId);
        }
        return result;
    }

    private static byte[] getCachedBytes(int mutableId) {
        for (CacheEntry entry = head; entry != null; entry = entry.next) {
            if (entry.id == mutableId) {
                return entry.bytes;
            }
        }
        return null;
    }

    /**
     * The head has no predecessor, so it is unlinked separately. Otherwise the first later node
     * with this id is skipped over. An empty list or an absent id leaves the list unchanged.
     */
    private static void removeCached(int mutableId) {
        if (head != null) {
            if (head.id != mutableId) {
                for (CacheEntry entry = head; entry.next != null; entry = entry.next) {
                    if (entry.next.id == mutableId) {
                        entry.next = entry.next.next;
                        return;
                    }
                }
            } else {
                head = head.next;
            }
        }
    }
}
