/*
 * apply hands the step to AsyncRunner, which later runs accept. accept unwraps the CDATA in the
 * inherited value and parses it from Latin-1 bytes. It then stores the resulting list in the
 * inherited orders field and calls complete; every other outcome calls fail with code 0.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.RezQuestLoadStateResponseList;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.NamedOrderStep;
import com.teltatra.rezquest.messages.RezQuestLoadStateResponse;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Parses the CDATA-wrapped XML in value into a RezQuestLoadStateResponseList of
 * RezQuestLoadStateResponse items, one per child of the root element.
 */
public class ResponseListLoader extends NamedOrderStep implements Consumer {
    /**
     * Creates each RezQuestLoadStateResponse; a null result leaves that child out.
     */
    public ItemCriteria itemSource;

    public static ResponseListLoader create(ItemCriteria source, NamedRefBase parent, String name) {
        ResponseListLoader loader = new ResponseListLoader();
        loader.configure(source, parent, name);
        return loader;
    }

    @Override
    public void accept(Object arg) {
        if (!StringUtils.stringEqualsNullSafe(value, null)) {
            if (StringUtils.startsWith(value, "<![CDATA[")) {
                // Strip the CDATA wrapper around the XML payload
                String xml = StringUtils.substringLength(value, "<![CDATA[".length(), value.length() - "<![CDATA[".length() - "]]>".length());
                // "<![CDATA[<s/>]]>" is 16 characters; start 9 and length 16 - 9 - 3 = 4 give
                // "<s/>". An empty inner text goes to the else branch.
                if (!StringUtils.stringEqualsNullSafe(xml, "")) {
                    SimpleXmlParser parser = SimpleXmlParser.fromBytes(ValueConverter.stringToLatin1Bytes(xml));
                    if (parser.nextTag()) {
                        SimpleXmlParser elements = parser.getChildParser();
                        if (elements != null) {
                            // orders is only replaced after a root tag and its child parser are
                            // found, so a failed parse keeps the previous list.
                            orders = RezQuestLoadStateResponseList.create();
                            while (elements.nextTag()) {
                                RezQuestLoadStateResponse item = (RezQuestLoadStateResponse)itemSource.createQuery();
                                if (item != null) {
                                    item.applyOptions(elements.getChildParser());
                                    orders.add(item);
                                }
                            }

                            complete();
                            return;
                        }

                    }

                } else {
                    // An empty payload completes with an empty list instead of failing.
                    orders = RezQuestLoadStateResponseList.create();
                    complete();
                    return;
                }

            }

        }

        // Reached for a null value, a missing CDATA prefix, no root tag, or no child parser.
        fail(0, "Failed to parse response into items.");
    }

    @Override
    public void apply() {
        AsyncRunner.runCallbackAsync(this, null);
    }

    public final ResponseListLoader configure(ItemCriteria source, NamedRefBase parent, String name) {
        super.link(parent, name);
        itemSource = source;
        return this;
    }

}
