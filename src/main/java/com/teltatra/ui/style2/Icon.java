/*
 * Widget holding an icon's source string and resource id; a fresh instance starts with resourceId
 * -1.
 */
package com.teltatra.ui.style2;

public class Icon
extends Widget {
    static public Icon createIcon() {
        Icon obj = new Icon();
        return obj.initIcon();
    }

    public String source;
    public int resourceId;

    public final Icon initIcon() {
        initDefaults();
        resourceId = -1;
        return this;
    }
}
