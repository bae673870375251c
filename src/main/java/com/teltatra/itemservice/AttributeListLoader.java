/*
 * apply queues the step through AsyncRunner, which later invokes accept. accept reads the
 * inherited value and drops the 9-character "<![CDATA[" prefix and the 3-character suffix. It then
 * parses the rest from Latin-1 bytes and adds one MovieSetItemEntity per child of the root to
 * bindings before calling complete.
 */
package com.teltatra.itemservice;

import com.teltatra.rl.records.MovieSetItemEntity;
import com.teltatra.collections.AttributeList;
import com.teltatra.async.tasks.NamedFloatLeafStep;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * List step that turns the CDATA-wrapped XML held in value into an AttributeList of items built by
 * itemSource; any other shape of input ends in fail.
 */
public class AttributeListLoader extends NamedFloatLeafStep implements Consumer {
    /**
     * Factory for the items; children for which createQuery returns null are left out of the list.
     */
    public ItemCriteria itemSource;

    public static AttributeListLoader create(ItemCriteria source, NamedRefBase parent, String name) {
        AttributeListLoader loader = new AttributeListLoader();
        loader.configure(source, parent, name);
        return loader;
    }

    @Override
    public void accept(Object arg) {
        if (!StringUtils.stringEqualsNullSafe(value, null)) {
            if (StringUtils.startsWith(value, "<![CDATA[")) {
                // Strip the CDATA wrapper around the XML payload
                String xml = StringUtils.substringLength(value, "<![CDATA[".length(), value.length() - "<![CDATA[".length() - "]]>".length());
                // For "<![CDATA[<r></r>]]>" (19 characters), the start is 9 and the length is 19 -
                // 9 - 3 = 7, giving "<r></r>". An empty wrapper, "<![CDATA[]]>", takes the else
                // branch and completes with an empty AttributeList.
                if (!StringUtils.stringEqualsNullSafe(xml, "")) {
                    SimpleXmlParser parser = SimpleXmlParser.fromBytes(ValueConverter.stringToLatin1Bytes(xml));
                    if (parser.nextTag()) {
                        SimpleXmlParser elements = parser.getChildParser();
                        // If nextTag finds no root or the root has no child parser, the method
                        // falls through to fail and bindings keeps its earlier value.
                        if (elements != null) {
                            bindings = AttributeList.create();
                            while (elements.nextTag()) {
                                MovieSetItemEntity item = (MovieSetItemEntity)itemSource.createQuery();
                                if (item != null) {
                                    item.applyOptions(elements.getChildParser());
                                    bindings.add(item);
                                }

                            }

                            complete();
                            return;
                        }

                    }

                } else {
                    bindings = AttributeList.create();
                    complete();
                    return;
                }

            }

        }

        fail(0, "Failed to parse response into items.");
    }

    @Override
    public void apply() {
        AsyncRunner.runCallbackAsync(this, null);
    }

    public final AttributeListLoader configure(ItemCriteria source, NamedRefBase parent, String name) {
        super.link(parent, name);
        itemSource = source;
        return this;
    }

}
