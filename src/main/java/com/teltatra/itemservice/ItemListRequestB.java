/*
 * Turns the text in the inherited value into a list of items: the CDATA markers are cut off, the
 * rest is parsed as XML, and each child of the root element gets a fresh item from itemSource,
 * filled from that child's parser. apply hands the step to AsyncRunner rather than parsing, and
 * accept does the parsing and ends the step with complete or fail.
 */
package com.teltatra.itemservice;

import com.teltatra.rl.records.BuildingRecord;
import com.teltatra.collections.BuildingRecordList;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.NamedStoreStep;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Builds a BuildingRecordList of BuildingRecord items from the CDATA-wrapped XML in value, one item per
 * child of the root element.
 */
public class ItemListRequestB extends NamedStoreStep implements Consumer {
    /**
     * Each createQuery result is cast to BuildingRecord, so a source that returns another type
     * throws ClassCastException in accept.
     */
    public ItemCriteria itemSource;

    public static ItemListRequestB create(ItemCriteria source, NamedRefBase parent, String name) {
        ItemListRequestB loader = new ItemListRequestB();
        loader.configure(source, parent, name);
        return loader;
    }

    @Override
    public void accept(Object arg) {
        // The only success paths are a parsed root with children, or an empty payload; everything
        // else reaches fail below.
        if (!StringUtils.stringEqualsNullSafe(value, null)) {
            if (StringUtils.startsWith(value, "<![CDATA[")) {
                // Strip the CDATA wrapper around the XML payload
                String xml = StringUtils.substringLength(value, "<![CDATA[".length(), value.length() - "<![CDATA[".length() - "]]>".length());
                // With the 9-character opening marker and 3-character closing marker, text of
                // length 12 gives an empty payload, which counts as success with no items.
                if (!StringUtils.stringEqualsNullSafe(xml, "")) {
                    // E.g. a value of <![CDATA[<r><i/></r>]]> has length 23, so the substring
                    // starts at 9 with length 23 - 12 = 11 and yields <r><i/></r>.
                    SimpleXmlParser parser = SimpleXmlParser.fromBytes(ValueConverter.stringToLatin1Bytes(xml));
                    if (parser.nextTag()) {
                        SimpleXmlParser elements = parser.getChildParser();
                        // A root element without a children parser is treated as a parse failure.
                        if (elements != null) {
                            // store is set only on the success paths, so a failed parse leaves it
                            // as it was.
                            store = BuildingRecordList.create();
                            while (elements.nextTag()) {
                                BuildingRecord item = (BuildingRecord)itemSource.createQuery();
                                // Null items from itemSource are skipped, so the list may be
                                // shorter than the number of child elements.
                                if (item != null) {
                                    item.applyOptions(elements.getChildParser());
                                    store.add(item);
                                }
                            }

                            complete();
                            return;
                        }

                    }

                } else {
                    store = BuildingRecordList.create();
                    complete();
                    return;
                }

            }

        }

        // A null value, a missing opening marker, no root element and a root without a children
        // parser all end here with the same code and message.
        fail(0, "Failed to parse response into items.");
    }

    @Override
    public void apply() {
        // accept ignores its argument and reads value, so the null passed here carries nothing.
        AsyncRunner.runCallbackAsync(this, null);
    }

    /**
     * Links under parent, then sets the source that accept draws its items from.
     */
    public final ItemListRequestB configure(ItemCriteria source, NamedRefBase parent, String name) {
        super.link(parent, name);
        itemSource = source;
        return this;
    }

}
