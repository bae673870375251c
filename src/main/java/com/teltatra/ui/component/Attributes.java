/*
 * Holds a text string with a cached size; resetText clears the measured flag so that
 * Component.measure computes the size again on its next call.
 */
package com.teltatra.ui.component;

public class Attributes {
    public String text;
    public float size;
    public boolean measured;

    public static Attributes of(String text) {
        return new Attributes().setText(text);
    }

    public final Attributes setText(String text) {
        this.text = text;
        return this;
    }

    public final void resetText(String text) {
        this.measured = false;
        this.text = text;
    }
}
