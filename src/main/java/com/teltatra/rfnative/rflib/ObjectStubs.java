/*
 * Placeholder object operations that do nothing: both lookups return null, and releaseObject
 * ignores its argument.
 */
package com.teltatra.rfnative.rflib;

public class ObjectStubs {
    public static Object createPlaceholder(String ref, String description) {
        return null;
    }

    public static void releaseObject(Object o) {

    }

    public static Object getPlaceholderField(Object placeholderObject, String name) {
        return null;
    }
}
