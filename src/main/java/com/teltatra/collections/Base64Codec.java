/*
 * Converts between bytes and Base64 text with android.util.Base64. encode yields a single line
 * with no line terminators, and decode reads with the DEFAULT flags.
 */
package com.teltatra.collections;

import android.util.Base64;

/**
 * Standard Base64 for the server's records and the quest data, handed on to the platform's codec.
 */
public class Base64Codec {

    /** The platform codec needs no tables. */
    public static void init() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
