/*
 * Holds the ticket text read from a ticket header element in a SOAP response; parse creates the
 * object and fills the ticket field from a child tag.
 */
package com.teltatra.auth.thirdparty;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TicketHeader {
    public final TicketHeader self() {
        return this;
    }
    
    public String ticket;

    public static TicketHeader create() {
        return new TicketHeader().self();
    }

    public static TicketHeader parse( SoapMessage parent, SimpleXmlParser reader ) {
        final TicketHeader object = TicketHeader.create();

        // Walks tags until nextTag reports no more. Only a Ticket tag is stored and all others are
        // skipped, so a later Ticket overwrites an earlier one and a header without any leaves
        // ticket null.
        while ( reader.nextTag() ) {
            final String tagName = reader.getName();

            if ( StringUtils.stringEqualsNullSafe( tagName, "Ticket" ) ) {
                object.ticket = (reader.getText( 0 ));
                continue;
            }
        }

        return object;
    }
}
