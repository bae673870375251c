/*
 * withTags points tags at the shared emptyTags array, which is null until initEmptyTags runs.
 */
package com.teltatra.ui;

public abstract class ParamSet {
    public String[] tags;

    public final ParamSet withTags() {
        this.tags = com.teltatra.ui.ParamSet.emptyTags;
        return this;
    }

    public static String[] emptyTags;
    public static void initEmptyTags() {
        emptyTags = new String[0];
    }
}
