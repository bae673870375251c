/*
 * Lets the referent be garbage-collected while it is held here, so callers must check get for null
 * on every call.
 */
package com.teltatra.rfnative.rflib;

import java.lang.ref.WeakReference;

/**
 * A settable weak reference: get returns null once the referent is collected or before set.
 */
public class WeakRef {

    private WeakReference<Object> ref;

    public static WeakRef create() {
        return new WeakRef();
    }

    public final void set(Object value) {
        // Setting null drops the wrapper instead of wrapping null, so get then returns null
        // without asking a reference.
        ref = (value == null) ? null : new WeakReference<Object>(value);
    }

    public final Object get() {
        return (ref == null) ? null : ref.get();
    }
}
