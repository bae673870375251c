/*
 * Stand-in for the app store's APK expansion zip library (com.android.vending.expansion.zipfile),
 * which no registry serves: the entries of the main expansion zip, overlaid by the patch zip, read
 * through java.util.zip; a stored (uncompressed) entry also opens as an AssetFileDescriptor over
 * its bytes in the zip file.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

    private final Map<String, ZipFile> owners = new HashMap<String, ZipFile>();
    private final Map<ZipFile, File> paths = new HashMap<ZipFile, File>();

    /**
     * Package-private and given every file at once; the library's class has a public constructor
     * for one path and adds patch files through addPatchFile.
     */
    ZipResourceFile(List<File> files) throws IOException {
        // Later files (the patch) replace the entries of earlier ones.
        for (File file : files) {
            ZipFile zip = new ZipFile(file);
            paths.put(zip, file);
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                owners.put(entries.nextElement().getName(), zip);
            }
        }
    }

    public InputStream getInputStream(String name) throws IOException {
        ZipFile zip = owner(name);
        return zip.getInputStream(zip.getEntry(name));
    }

    public AssetFileDescriptor getAssetFileDescriptor(String name) throws IOException {
        ZipFile zip = owner(name);
        ZipEntry entry = zip.getEntry(name);
        // A compressed entry throws here, where the library gives null.
        if (entry.getMethod() != ZipEntry.STORED) {
            throw new IOException("Entry is compressed, so it has no file descriptor: " + name);
        }
        File file = paths.get(zip);
        long offset = dataOffset(file, name);
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(fd, offset, entry.getSize());
    }

    private ZipFile owner(String name) throws FileNotFoundException {
        ZipFile zip = owners.get(name);
        // A name in neither zip throws FileNotFoundException here; the library's getInputStream
        // and getAssetFileDescriptor return null for it.
        if (zip == null) {
            throw new FileNotFoundException("Not in the expansion file: " + name);
        }
        return zip;
    }

    /** Finds the entry in the central directory, then skips its local header to its data. */
    private static long dataOffset(File file, String name) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            long end = in.length() - 22;
            while (end >= 0) {
                in.seek(end);
                if (readInt(in) == 0x06054b50) {
                    break;
                }
                end--;
            }
            if (end < 0) {
                throw new IOException("No zip directory in " + file);
            }
            in.seek(end + 10);
            int count = readShort(in);
            in.seek(end + 16);
            long position = readInt(in) & 0xffffffffL;
            for (int i = 0; i < count; i++) {
                in.seek(position + 28);
                int nameLength = readShort(in);
                int extraLength = readShort(in);
                int commentLength = readShort(in);
                in.seek(position + 42);
                long localHeader = readInt(in) & 0xffffffffL;
                byte[] entryName = new byte[nameLength];
                in.readFully(entryName);
                if (new String(entryName, "UTF-8").equals(name)) {
                    in.seek(localHeader + 26);
                    int localNameLength = readShort(in);
                    int localExtraLength = readShort(in);
                    return localHeader + 30 + localNameLength + localExtraLength;
                }
                position += 46 + nameLength + extraLength + commentLength;
            }
            throw new FileNotFoundException("Not in the expansion file: " + name);
        } finally {
            in.close();
        }
    }

    private static int readShort(RandomAccessFile in) throws IOException {
        return in.read() | (in.read() << 8);
    }

    private static int readInt(RandomAccessFile in) throws IOException {
        return readShort(in) | (readShort(in) << 16);
    }
}
