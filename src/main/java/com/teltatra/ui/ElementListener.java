/*
 * Callbacks that EventDispatcher sends widget events to; isPaused makes a listener skip widgets
 * whose resolved state is 0.
 */
package com.teltatra.ui;

public interface ElementListener {
    void onEnter(com.teltatra.ui.style2.Widget val);
    void onExit(com.teltatra.ui.style2.Widget val);
    void onUpdate(com.teltatra.ui.style2.Widget val);
    void onRelease(com.teltatra.ui.style2.Widget val);
    boolean isPaused();
}
