/*
 * Exposes one mission record to templates as a movie set. "{Image}", "{ImagePressed}", "{Name}",
 * "{DataItemName}" and "{IsLocked}" are read from its fields, and "{MovieSetItems}" yields a child
 * group with one UnlockableBinding per mission item. Integer keys are answered both as text and
 * through intValueOf, and the lock flag both as text and through hasKey. The record is set by
 * create/setMovieSet or replaced by accepts.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class MovieSetTextProvider extends BaseProps {
    public com.teltatra.net.reply.Mission movieSet;

    public static MovieSetTextProvider create(com.teltatra.net.reply.Mission movieSet) {
        return new MovieSetTextProvider().setMovieSet(movieSet);
    }

    @Override
    public String localize(String key) {
        // Unbraced strings are returned unchanged, and braced ones not listed here go to the base
        // class.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{Image}")) {
                // "{Image}" comes from the mission's count and "{ImagePressed}" from its level,
                // both rendered with intToString.
                key = ValueConverter.intToString(getImage());
            } else if (key.equals("{Name}")) {
                // "{Name}" reads subtitle, while "{DataItemName}" reads name.
                key = getName();
            } else if (key.equals("{DataItemName}")) {
                key = getDataItemName();
            } else if (key.equals("{IsLocked}")) {
                key = ValueConverter.booleanToString(isLocked());
            } else if (key.equals("{ImagePressed}")) {
                key = ValueConverter.intToString(getImagePressed());
            } else {
                key = super.localize(key);
            }
        }
        return key;
    }

    @Override
    public int intValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            if (key.equals("{Image}")) {
                return getImage();
            } else if (key.equals("{ImagePressed}")) {
                return getImagePressed();
            } else {
                return super.intValueOf(key);
            }
        }
        return 0;
    }

    @Override
    public float floatValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            return super.floatValueOf(key);
        }
        return 0;
    }

    public final MovieSetTextProvider setMovieSet(com.teltatra.net.reply.Mission movieSet) {
        self();
        this.movieSet = movieSet;
        return this;
    }

    @Override
    public boolean accepts(Record record) {
        // A null or other record type returns false and leaves the current mission in place.
        if (record instanceof com.teltatra.net.reply.Mission) {
            this.movieSet = (com.teltatra.net.reply.Mission) record;
            return true;
        }
        return false;
    }

    @Override
    public boolean hasKey(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
            // Returns the lock value itself, so an unlocked set answers false.
            if (key.equals("{IsLocked}")) {
                return isLocked();
            } else {
                return super.hasKey(key);
            }
        }
        return false;
    }

    @Override
    public ActionGroup findChild(String childTag) {
        if (childTag.equals("{MovieSetItems}")) {
            // A new group is built on every call, sized to missionItems, with suppress() before
            // the adds and unsuppress(0) after the last one. Three items give three bindings and
            // an empty array gives an empty group. A null movieSet or array throws
            // NullPointerException.
            ActionGroup movieSetItems = ActionGroup.createSized(movieSet.missionItems.length);
            movieSetItems.suppress();
            for (int i = 0; i < movieSet.missionItems.length; i++) {
                movieSetItems.addAction(UnlockableBinding.of(movieSet.missionItems[i]));
            }
            movieSetItems.unsuppress(0);
            return movieSetItems;
        }
        return super.findChild(childTag);
    }

    public final String getDataItemName() {
        return movieSet.name;
    }

    public final int getImage() {
        return movieSet.count;
    }

    public final String getName() {
        return movieSet.subtitle;
    }

    public final boolean isLocked() {
        return movieSet.locked;
    }

    public final int getImagePressed() {
        return movieSet.level;
    }
}
