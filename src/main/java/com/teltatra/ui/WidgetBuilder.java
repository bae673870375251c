/*
 * build asks the builder for a fresh Widget through newWidget, then has that same builder
 * configure it through applyTo with the given template id.
 */
package com.teltatra.ui;

import com.teltatra.collections.Record;

public abstract class WidgetBuilder extends Record {
    public final WidgetBuilder complete() {
        self();
        return this;
    }

    public abstract Widget newWidget();

    public abstract void applyTo(final Widget widget, final WidgetBuilder builder, final int templateId);

    public static Widget build(final WidgetBuilder builder, final int templateId) {
        Widget val = builder.newWidget();
        builder.applyTo(val, builder, templateId);
        return val;
    }
}
