/*
 * Holds a list of BaseProps actions together with weak references to the GroupNode elements that
 * show them. Each change to the action list calls propagate, which asks every still-live element
 * to rebuild its children. suppress pauses that until unsuppress, which rebuilds once at the given
 * depth. The action list exists only after init or initWith, which the create factories call.
 */
package com.teltatra.ui;

import com.teltatra.collections.WeakRefList;
import com.teltatra.collections.UndecenaryArrayList;
import com.teltatra.ui.style2.GroupNode;
import com.teltatra.rfnative.rflib.WeakRef;

public class ActionGroup {
    public UndecenaryArrayList actions;
    public WeakRefList children;
    public boolean suppressed = false;

    public static ActionGroup create() {
        return new ActionGroup().init();
    }

    public static ActionGroup createSized(final int size) {
        return new ActionGroup().initWith(size);
    }

    public final void clear() {
        actions.clear();
        propagate(0);
    }

    public final void addAction(final BaseProps action) {
        actions.add(action);
        propagate(0);
    }

    public final void suppress() {
        suppressed = true;
    }

    public final void unsuppress(final int maxDepth) {
        suppressed = false;
        propagate(maxDepth);
    }

    public final void addElement(final GroupNode el) {
        // The child list is created lazily, so propagate and removeElement treat null as having no
        // children; a newly added element rebuilds at depth 0 straight away.
        if (children == null) children = WeakRefList.create();
        WeakRef ref = WeakRef.create();
        ref.set(el);
        children.add(ref);
        el.buildChildren(0);
    }

    public final void removeElement(final GroupNode el) {
        if (children != null) {
            // Walking backwards keeps removeAt from shifting entries not yet visited; entries
            // whose referent is gone are pruned along with el.
            for (int i = children.size()-1; i>=0; i--) {
                if (children.get(i).get() == null || children.get(i).get() == el) {
                    children.removeAt(i);
                }
            }
        }
    }

    public final void propagate(final int maxDepth) {
        if (suppressed || children == null) return;
        for (int i = 0; i< children.size(); i++) {
            if (children.get(i) == null || children.get(i).get() == null) continue;
            ((GroupNode) children.get(i).get()).buildChildren(maxDepth);
        }
    }

    public final int size() {
        return actions.getSize();
    }

    public final BaseProps getAction(final int index) {
        return actions.get(index);
    }

    public final ActionGroup initWith(final int size) {
        actions = UndecenaryArrayList.createWithCapacity(size);
        return this;
    }

    public final ActionGroup init() {
        this.actions = UndecenaryArrayList.create();
        return this;
    }
}
