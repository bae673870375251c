/*
 * of creates an adapter holding a given message, and accepts lets the same adapter take over any
 * EmptyMessage record it is offered.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.EmptyMessage;
import com.teltatra.ui.BaseProps;

/**
 * Exposes an EmptyMessage to the UI. The message has no fields, so there are no keys of its own and
 * every lookup gets the BaseProps default.
 */
public class EmptyMessageAdapter extends BaseProps {
    public static EmptyMessageAdapter of(EmptyMessage aMessage) {
        return (new EmptyMessageAdapter()).setMessage(aMessage);
    }

    public EmptyMessage message;

    public final EmptyMessageAdapter setMessage(EmptyMessage aMessage) {
        this.self();
        this.message = aMessage;
        return this;
    }

    @Override
    public boolean accepts(Record aRecord) {
        // A record of another type returns false and leaves the held message unchanged; a null
        // record is not an instance, so it also returns false.
        boolean isAccepted = aRecord instanceof EmptyMessage;
        if (isAccepted) {
            this.message = (EmptyMessage) aRecord;
        }
        return isAccepted;
    }
}
