/*
 * A base for property sources whose lookups default to neutral answers: localize echoes the key,
 * numeric lookups give 0, the predicates give false and findChild gives null, so subclasses
 * override only what they supply.
 */
package com.teltatra.ui;

import com.teltatra.collections.Record;

public abstract class BaseProps {
    public String localize(final String key) {
        return key;
    }

    public int intValueOf(final String key) {
        return 0;
    }

    public float floatValueOf(final String key) {
        return 0;
    }

    public boolean accepts(final Record prop) {
        return false;
    }

    public boolean hasKey(final String mapName) {
        return false;
    }

    public ActionGroup findChild(final String key) {
        return null;
    }

    public final BaseProps self() { return this; }
}
