/*
 * Holds a view of a byte array as an array, a start offset and a length, so substrings of a
 * document can be passed around without copying. Only toBytes and the string methods copy the
 * bytes out. Strings are decoded as Latin-1, one char per byte.
 */
package com.teltatra.simplexml;

import com.teltatra.rfnative.rflib.ValueConverter;

public class ByteSlice {
    public byte[] data;
    public int offset;
    public int length;

    /**
     * A length of -1 takes bytes.length. This assumes offset 0, which is how the parser calls it.
     */
    public final ByteSlice reset(byte[] bytes, int offset, int length) {
        this.data = bytes;
        this.offset = offset;
        this.length = length;
        if (this.length == -1)
            this.length = bytes.length;

        return this;
    }

    public static ByteSlice wrap(byte[] byteArray, int i, int length) {
        return new ByteSlice().reset(byteArray, i, length);
    }

    public String asString() {
        return ValueConverter.bytesToLatin1String(toBytes());
    }

    public final byte[] toBytes() {
        byte[] newArray = new byte[length];
        for (int i = 0; i < length; i++) {
            newArray[i] = data[offset + i];
        }
        return newArray;
    }

    /**
     * The new slice shares data, and i is relative to this slice's offset. For example, slicing
     * (1, 2) from a slice at offset 5 covers array bytes 6 and 7.
     */
    public final ByteSlice slice(int i, int length) {
        return wrap(data, offset + i, length);
    }

    public final String sliceString(int i, int length) {
        ByteSlice slice = slice(i, length);
        return ValueConverter.bytesToLatin1String(slice.toBytes());
    }

    public final byte byteAt(int i) {
        return data[offset + i];
    }

    /**
     * Narrows the slice in place by moving offset and length, dropping spaces, newlines, carriage
     * returns, tabs and NUL bytes from both ends.
     */
    public final void trim() {
        while (length > 0
                && (byteAt(0) == ' '
                || byteAt(0) == '\n'
                || byteAt(0) == '\r'
                || byteAt(0) == '\t'
                || byteAt(0) == 0))
        {
            offset++;
            length--;
        }

        while (length > 0
                && (byteAt(length - 1) == ' '
                || byteAt(length - 1) == '\n'
                || byteAt(length - 1) == '\r'
                || byteAt(length - 1) == '\t'
                || byteAt(length - 1) == 0))
        {
            length--;
        }
    }
}
