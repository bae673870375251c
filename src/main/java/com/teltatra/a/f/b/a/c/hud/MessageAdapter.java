/*
 * Exposes a Credentials record to brace-wrapped keys: {MessageText} reads playerName and
 * {ButtonCommand} reads displayName, and every other braced key falls through to BaseProps. The
 * record is bound by of() through setDialog() or replaced by accepts(). There is no init() here,
 * so dialog holds null until one of those runs.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.Credentials;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class MessageAdapter extends BaseProps {
    public static MessageAdapter of(Credentials aDialog) {
        return (new MessageAdapter()).setDialog(aDialog);
    }

    public Credentials dialog;

    @Override
    public String localize(String aKey) {
        // Unbraced or too-short keys are returned unchanged; the same guard makes intValueOf
        // return 0, floatValueOf return 0.0f and hasKey return false.
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return aKey;
        }

        if (aKey.equals("{MessageText}")) {
            return getMessageText();
        }
        if (aKey.equals("{ButtonCommand}")) {
            return getButtonCommand();
        }
        return super.localize(aKey);
    }

    @Override
    public int intValueOf(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return 0;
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

    public final MessageAdapter setDialog(Credentials aDialog) {
        this.self();
        this.dialog = aDialog;
        return this;
    }

    @Override
    public boolean accepts(Record aRecord) {
        boolean isAccepted = aRecord instanceof Credentials;
        if (isAccepted) {
            // Other record types are refused, and the bound record is kept.
            this.dialog = (Credentials) aRecord;
        }
        return isAccepted;
    }

    @Override
    public boolean hasKey(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return false;
        }

        return super.hasKey(aKey);
    }

    @Override
    public ActionGroup findChild(String aKey) {
        return super.findChild(aKey);
    }

    public final String getMessageText() {
        // Reads the bound record directly, so dialog must be set first.
        return dialog.playerName;
    }

    public final String getButtonCommand() {
        return dialog.displayName;
    }
}
