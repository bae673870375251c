/*
 * Exposes a ResultMessage to brace-wrapped lookup keys. localize returns its fields as strings,
 * intValueOf returns the two int fields and hasKey reports the boolean field, while any other
 * braced key falls through to BaseProps. The record comes either from create(), which installs an
 * empty one, or from accepts(), which swaps in any ResultMessage offered to it. Every getter reads
 * whatever dialog holds at call time.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.ResultMessage;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;
import com.teltatra.rfnative.rflib.ValueConverter;

public class DialogAdapter extends BaseProps {
    public static DialogAdapter create() {
        return (new DialogAdapter()).init();
    }

    public ResultMessage dialog;

    @Override
    public String localize(String aKey) {
        // Keys shorter than two characters or not wrapped in braces are returned unchanged and
        // never reach the superclass, so "Title" yields "Title" while "{Title}" yields the text
        // field; aKey must not be null.
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return aKey;
        }

        if (aKey.equals("{Title}")) {
            return getTitle();
        }
        if (aKey.equals("{Message}")) {
            return getMessage();
        }
        if (aKey.equals("{Image}")) {
            return ValueConverter.intToString(getImage());
        }
        if (aKey.equals("{ErrorCode}")) {
            return ValueConverter.intToString(getErrorCode());
        }
        if (aKey.equals("{ShowDeclineButton}")) {
            return ValueConverter.booleanToString(isShowDeclineButton());
        }
        return super.localize(aKey);
    }

    @Override
    public int intValueOf(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return 0;
        }

        if (aKey.equals("{Image}")) {
            return getImage();
        }
        if (aKey.equals("{ErrorCode}")) {
            return getErrorCode();
        }
        return super.intValueOf(aKey);
    }

    @Override
    public float floatValueOf(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return 0.0f;
        }

        return super.floatValueOf(aKey);
    }

    @Override
    public boolean accepts(Record aRecord) {
        boolean isAccepted = aRecord instanceof ResultMessage;
        if (isAccepted) {
            // Any other record type is refused, and the current dialog stays in place.
            this.dialog = (ResultMessage) aRecord;
        }
        return isAccepted;
    }

    @Override
    public boolean hasKey(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return false;
        }

        // The key counts as present only while the flag is true; when it is false the superclass
        // is not consulted.
        if (aKey.equals("{ShowDeclineButton}")) {
            return isShowDeclineButton();
        }

        return super.hasKey(aKey);
    }

    @Override
    public ActionGroup findChild(String aKey) {
        return super.findChild(aKey);
    }

    public final String getTitle() {
        return this.dialog.text;
    }

    public final String getMessage() {
        return this.dialog.detail;
    }

    public final int getImage() {
        return this.dialog.amount;
    }

    public final int getErrorCode() {
        return this.dialog.extra;
    }

    public final boolean isShowDeclineButton() {
        return this.dialog.flag;
    }

    public final DialogAdapter init() {
        this.self();
        // Starting from an empty record lets the getters run before accepts() supplies a real one.
        this.dialog = ResultMessage.createEmpty();
        return this;
    }
}
