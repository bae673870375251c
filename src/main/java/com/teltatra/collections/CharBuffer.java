/*
 * Accumulates characters in a growable char array, with length marking how many leading slots hold
 * text. The factories allocate the array, append copies strings in, and asString or asUtf8Bytes
 * convert only those leading characters. clear resets length to 0 but keeps the array, so one
 * buffer can be reused without reallocating.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class CharBuffer {
    public int length;
    public char[] data;

    public static CharBuffer create() {
        return new CharBuffer().allocateDefault();
    }

    public static CharBuffer withCapacity(int capacity) {
        return new CharBuffer().allocate(capacity);
    }

    public final CharBuffer allocateDefault() {
        this.allocate(32);
        return this;
    }

    public final CharBuffer clear() {
        this.length = 0;
        return this;
    }

    /**
     * Only the first length characters are used; slots past it may still hold old text left behind
     * by clear.
     */
    public final String asString() {
        return ValueConverter.charsToString(this.data, 0, this.length);
    }

    public final byte[] asUtf8Bytes() {
        return ValueConverter.stringToUtf8Bytes(ValueConverter.charsToString(this.data, 0, this.length));
    }

    public final CharBuffer append(String text) {
        // Null and empty strings leave the buffer untouched.
        if (!StringUtils.stringEqualsNullSafe(text, null) && text.length() > 0) {
            int newLength = this.length + text.length();
            // Capacity doubles until newLength fits, starting from 1 when the array is empty: with
            // 32 slots holding 30 chars, appending 40 gives newLength 70 and capacity 64, then
            // 128.
            if (newLength > this.data.length) {
                // grow by doubling until the text fits
                int newCap = Math.max(this.data.length * 2, 1);
                while (newCap < newLength) {
                    newCap = newCap * 2;
                }
                char[] grown = new char[newCap];
                ValueConverter.copyArray(this.data, 0, grown, 0, this.length);
                for (int i = 0; i < text.length(); i = i + 1) {
                    grown[this.length + i] = text.charAt(i);
                }
                this.data = grown;
            } else {
                for (int i = 0; i < text.length(); i = i + 1) {
                    this.data[this.length + i] = text.charAt(i);
                }
            }
            this.length = newLength;
        }
        return this;
    }

    /**
     * Replaces the array with a zeroed one of exactly capacity slots and leaves length unchanged;
     * the factories call this on a new buffer whose length is 0.
     */
    public final CharBuffer allocate(int capacity) {
        this.data = new char[capacity];
        return this;
    }
}
