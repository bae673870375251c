/*
 * Thin wrappers over Arrays.fill that take a start and a count instead of an end index.
 */
package com.teltatra.rfnative.rflib.util;

import java.util.Arrays;

/**
 * Clears count entries from start: ints to 0, references to null.
 */
public class ArrayUtils {

    public static void clear(int[] array, int start, int count) {
        // Arrays.fill throws for a negative count or a range past the array's end.
        Arrays.fill(array, start, start + count, 0);
    }

    public static void clear(Object[] array, int start, int count) {
        Arrays.fill(array, start, start + count, null);
    }
}
