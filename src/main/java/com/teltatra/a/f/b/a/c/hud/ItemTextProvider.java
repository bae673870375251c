/*
 * Exposes one reward item record to UI templates by key. Braced keys "{Text}" and "{Image}" are
 * answered from the held item, other braced keys go to the base class, and unbraced strings pass
 * through unchanged or yield zero. The item comes from create/setItem or is swapped in by accepts.
 * Every getter reads that field, so it must be set before a lookup.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class ItemTextProvider extends BaseProps {
    public com.teltatra.net.reply.RewardItem item;

    /**
     * Chains the constructor with setItem, so the returned provider already holds the given item.
     * A null item is stored as is and throws NullPointerException at the first getter.
     */
    public static ItemTextProvider create(com.teltatra.net.reply.RewardItem item) {
        return new ItemTextProvider().setItem(item);
    }

    @Override
    public String localize(String key) {
        // A key counts as a placeholder only when it has at least two characters and is wrapped in
        // braces. "{}" passes and goes to the base class, while "Gold" is returned unchanged.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            if (key.equals("{Text}")) {
                key = getText();
            } else if (key.equals("{Image}")) {
                // getImage returns the item's amount, so "{Image}" renders that integer as text;
                // an amount of 5 gives intToString(5).
                key = ValueConverter.intToString(getImage());
            } else {
                key = super.localize(key);
            }
        }
        return key;
    }

    @Override
    public int intValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            if (key.equals("{Image}")) {
                return getImage();
            } else {
                return super.intValueOf(key);
            }
        }
        // Unbraced keys give 0 here without reaching the base class.
        return 0;
    }

    @Override
    public float floatValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            return super.floatValueOf(key);
        }
        return 0F;
    }

    public final ItemTextProvider setItem(com.teltatra.net.reply.RewardItem item) {
        self();
        this.item = item;
        return this;
    }

    @Override
    public boolean accepts(Record record) {
        // A null record fails instanceof, so this returns false and the current item stays.
        if (record instanceof com.teltatra.net.reply.RewardItem) {
            this.item = (com.teltatra.net.reply.RewardItem)record;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasKey(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            return super.hasKey(key);
        }
        return false;
    }

    @Override
    public ActionGroup findChild(String childTag) {
        return super.findChild(childTag);
    }

    public final int getImage() {
        return item.amount;
    }

    public final String getText() {
        return item.label;
    }
}
