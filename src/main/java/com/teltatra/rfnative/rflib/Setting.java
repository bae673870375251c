/*
 * Plain holder of three public fields with no checks, starting at 0, false and null.
 */
package com.teltatra.rfnative.rflib;

/**
 * A loaded texture's entry, kept in its sprite's payload: count is the GL texture name, enabled
 * says the texture has alpha, text is the asset's base name.
 */
public class Setting {
    public int count;
    public boolean enabled;
    public String text;
}
