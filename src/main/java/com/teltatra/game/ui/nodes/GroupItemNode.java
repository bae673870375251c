/*
 * A tab of a GroupNode. After the inherited checkbox event handling, a toggled tab marks itself
 * checked and makes its index the parent's active page, so parent must be set first, as
 * GroupTemplateNode.applyTo does.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.a.h.pages.PageSwipeHandler;

public class GroupItemNode extends CheckboxButtonStyle {

    public static GroupItemNode create() {
        return new GroupItemNode().initGroupItemNode();
    }
    public GroupNode parent;
    public int index;

    @Override
    public void applyEvent(PageSwipeHandler pageSwipe) {
        super.applyEvent(pageSwipe);
        if (toggled) {
            checked = true;

            parent.activeIndex = index;
        }
    }

    public GroupItemNode() {
        super();
    }

    public final GroupItemNode initGroupItemNode() {
        super.initCheckboxButtonStyle();
        return this;
    }

}
