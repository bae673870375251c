/*
 * Static string helpers for equality that accepts null, concatenation that skips empty parts,
 * splitting on any of several characters, literal replacement, and thin wrappers over String
 * methods. The wrappers that call a String method on their first argument throw
 * NullPointerException when it is null.
 */
package com.teltatra.rfnative.rflib.util;

public class StringUtils {

    static public boolean stringEquals(String a, String b) {
        if (a == null) {
            return b == null;
        }
        else {
            return a.equals(b);
        }
    }

    static public boolean stringEqualsNullSafe(String a, String b) {
        if (a == null) {
            return b == null;
        }
        else {
            return a.equals(b);
        }
    }

    static public boolean contains(String root, String item) {
        return root.contains(item);
    }

    /**
     * When both are null the result is "". When a is null or empty, b is returned as it is. When b
     * is null or empty, a is returned. Otherwise the result is a+b, so (null, "x") gives "x" and
     * ("ab", "c") gives "abc".
     */
    static public String concatNonEmpty(String a, String b) {
        if ((a == null) && (b == null)) {
            a = "";
        }
        else if (a == null || a.length() == 0) {
            a = b;
        }
        else if (b == null || b.length() == 0) {
            // Do nothing
        }
        else {
            a = a + b;
        }
        return a;
    }

    static public boolean startsWith(String a, String b) {
        return a.startsWith(b);
    }

    static public int indexOfChar(String a, char c) {
        return a.indexOf(c);
    }

    static public String[] splitOnAny(String a, char[] chars) {
        // Each character adds at most one delimiter position, so the string length bounds the
        // array.
        int[] positions = new int[a.length()];
        char c;
        int charIndex;
        int positionsIndex = 0;
        for (charIndex=0; charIndex < positions.length; charIndex++) {
            c = a.charAt(charIndex);
            for (int j = 0; j < chars.length; j++) {
                if (c == chars[j]) {
                    positions[positionsIndex] = charIndex;
                    positionsIndex++;
                    break;
                }
            }
        }
        String[] result = null;
        // Leading, trailing or adjacent delimiters yield empty strings: "a,,b" split on ',' gives
        // ["a", "", "b"], and ",a" gives ["", "a"].
        if (positionsIndex == 0) {
            result = new String[] {a};
        }
        else {
            result = new String[positionsIndex + 1];
            int start = 0;
            for (int i = 0; i < positionsIndex; i++) {
                result[i] = a.substring(start, positions[i]);
                start = positions[i] + 1;
            }
            result[positionsIndex] = a.substring(start);
        }
        return result;
    }

    static public int hashCodeOf(String a) {
        return a == null ? 0 : a.hashCode();
    }

    static public boolean isEmpty(String a) {
        return a == null || a.length() == 0;
    }

    static public boolean isBlank(String a) {
        return a == null || a.trim().length() == 0;
    }

    /**
     * length counts characters from start, so the end index is start+length, and running past the
     * string throws.
     */
    static public String substringLength(String a, int start, int length) {
        return a.substring(start, start+length);
    }

    /**
     * Replaces matches from left to right without overlap: "aXbX" with X→"-" gives "a-b-", and
     * "aaa" with "aa"→"b" gives "ba".
     */
    static public String replaceAll(String a, String from, String to) {
        StringBuffer b = new StringBuffer();
        int index = 0;
        int foundIndex = 0;
        while(index<a.length()) {
            foundIndex = a.indexOf(from, index);
            // An empty from string stops the loop at once, so the input is returned unchanged.
            if(foundIndex==-1 || from.length()==0) break;
            b.append(a.substring(index, foundIndex));
            b.append(to);
            index = foundIndex+ from.length();
        }
        // Copies the text after the last match; nothing is added when a match ended exactly at the
        // end.
        if (index >= 0 && index < a.length()) {
            b.append(a.substring(index));
        }
        return b.toString();
    }

    static public String substringFrom(String a, int start) {
        return a.substring(start);
    }

}
