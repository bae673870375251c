/*
 * Presents a row of tabs above a content area in which only the child at activeIndex is updated
 * and drawn. measure must run before layoutTo, because it sets the row height and column width
 * that layoutTo uses to place tabs side by side and to push all children below the row. Events
 * reach the tabs first, and a toggled tab unchecks the others.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.SeptenaryArrayList;
import com.teltatra.a.h.pages.PageSwipeHandler;

public class GroupNode extends com.teltatra.ui.style2.GroupNode{

    /**
     * Index into children of the shown page; GroupItemNode sets it when its tab is toggled.
     */
    public int activeIndex;

    public GroupNode() {
        super();
    }

    public SeptenaryArrayList tabs;
    public float rowHeight;
    public float columnWidth;

    @Override
    public void applyEvent(PageSwipeHandler handler) {
        if (tabs != null) {
            for (int i = 0; i < tabs.getSize(); i++) {
                tabs.get(i).applyEvent(handler);
            }

            // Only when some tab toggled during this event are the others unchecked, so an event
            // that toggles nothing leaves the checked tab as it is.
            boolean active = false;;
            for (int i = 0; i < tabs.getSize(); i++) {
                if (tabs.get(i).toggled) {
                    active = true;
                }
            }
            if (active) {
                for (int i = 0; i < tabs.getSize(); i++) {
                    if (!tabs.get(i).toggled) {
                        tabs.get(i).checked = false;
                    }
                }
            }
        }
        super.applyEvent(handler);
    }

    @Override
    public void layoutTo(float x, float y, float w, float h) {
        super.layoutTo(x, rowHeight + y, w, h - rowHeight);
        for (int i = 0; i < children.getSize(); i++) {
            if (children.get(i) != null) {
                children.get(i).layoutTo(x, rowHeight + y, w, h - rowHeight);
            }
        }

        if (tabs != null) {
            float offset = x;
            for (int i = 0; i < tabs.getSize(); i++) {
                tabs.get(i).layoutTo(offset, y, columnWidth, rowHeight);
                offset += columnWidth;
            }
        }
    }

    public static GroupNode create() {
        return new GroupNode().initGroupNode();
    }

    @Override
    public void update() {
        super.update();
        if (!isHidden() && !isDisabled()) {
            refreshChildren();
        }
    }

    @Override
    public void refreshChildren() {
        children.get(activeIndex).update();
    }

    @Override
    public void measure(float availableWidth, float availableHeight) {
        rowHeight = 0;
        columnWidth = 0;
        // Row height is the tallest tab and column width the widest. For tabs of 80x30 and 120x40
        // this gives 40 and 120; layoutTo(0, 0, 400, 300) then puts the tabs at x 0 and 120 and
        // the content at y 40 with height 260.
        for (int i = 0; tabs != null && i < tabs.getSize(); i++) {
            tabs.get(i).measure(availableWidth, availableHeight);
            if (tabs.get(i).height > rowHeight) {
                rowHeight = tabs.get(i).height;
            }
            if (tabs.get(i).width > columnWidth) {
                columnWidth = tabs.get(i).width;
            }
        }
        availableHeight -= rowHeight;
        super.measure(availableWidth, availableHeight);
        for (int i = 0; i < children.getSize(); i++) {
            children.get(i).measure(availableWidth, availableHeight);
        }
    }

    @Override
    public void draw(boolean clear) {
        for (int i = 0; tabs != null && i < tabs.getSize(); i++) {
            tabs.get(i).draw(clear);
        }
        children.get(activeIndex).draw(clear);
    }

    public final GroupNode initGroupNode() {
        super.init();
        return this;
    }
    
}
