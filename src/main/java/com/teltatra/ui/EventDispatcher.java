/*
 * Keeps a static list of weak references to ElementListener objects and sends widget events to
 * each one whose reference still resolves; init must run before any other call. Every notify
 * method applies the same filter: a listener gets the event unless it is paused and the widget's
 * resolved state is 0, so a paused listener still sees widgets with a nonzero state.
 */
package com.teltatra.ui;

import com.teltatra.collections.WeakRefList;
import com.teltatra.rfnative.rflib.WeakRef;

public class EventDispatcher {
    public static WeakRefList listeners;

    public static void init() {
        listeners = WeakRefList.create();
    }

    public static void addListener(final ElementListener dispatchListener) {
        WeakRef ref = WeakRef.create();
        ref.set(dispatchListener);
        // The listener is held only through a WeakRef; an entry whose get returns null is skipped
        // by the notify methods and pruned by removeListener.
        listeners.add(ref);
    }

    public static void removeListener(final ElementListener dispatchListener) {
        //traversal in reverse is important
        for (int i = listeners.size()-1; i>=0; i--) {
            ElementListener other = (ElementListener) listeners.get(i).get();
            if (other == null || other == dispatchListener) {
                listeners.removeAt(i);
            }
        }
    }

    public static void notifyUpdate(final com.teltatra.ui.style2.Widget el) {
        for (int i=0; i<listeners.size(); i++) {
            ElementListener obs = (ElementListener) listeners.get(i).get();
            if (obs != null && (!obs.isPaused()
                    || el.getResolvedState() != 0)) {
                obs.onUpdate(el);
            }
        }
    }

    public static void notifyEnter(final com.teltatra.ui.style2.Widget el) {
        for (int i = 0; i< listeners.size(); i++) {
            ElementListener obs = (ElementListener) listeners.get(i).get();
            if (obs != null && (!obs.isPaused()
                    || el.getResolvedState() != 0)) {
                obs.onEnter(el);
            }
        }
    }

    public static void notifyExit(final com.teltatra.ui.style2.Widget el) {
        for (int i = 0; i< listeners.size(); i++) {
            ElementListener obs = (ElementListener) listeners.get(i).get();
            if (obs != null && (!obs.isPaused()
                    || el.getResolvedState() != 0)) {
                obs.onExit(el);
            }
        }
    }

    public static void notifyRelease(final com.teltatra.ui.style2.Widget el) {
        for (int i = 0; i< listeners.size(); i++) {
            ElementListener obs = (ElementListener) listeners.get(i).get();
            if (obs != null && (!obs.isPaused()
                    || el.getResolvedState() != 0)) {
                obs.onRelease(el);
            }
        }
    }
}
