/*
 * apply passes the step to AsyncRunner, which invokes accept, and accept ends with complete or
 * fail. Each RandomReward comes from itemSource.createQuery. applyOptions then fills it from the
 * child element's own parser, and it is added to bindings in the order the children are read.
 */
package com.teltatra.itemservice;

import com.teltatra.rl.records.RandomReward;
import com.teltatra.app.collections.RandomRewardArray;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.NamedCharLeafStep;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Loads a RandomRewardArray from value, which must hold XML wrapped in a CDATA section; each child
 * of the root becomes one RandomReward.
 */
public class RandomRewardListLoader extends NamedCharLeafStep implements Consumer {
    public ItemCriteria itemSource;

    public static RandomRewardListLoader create(ItemCriteria source, NamedRefBase parent, String name) {
        RandomRewardListLoader loader = new RandomRewardListLoader();
        loader.configure(source, parent, name);
        return loader;
    }

    @Override
    public void accept(Object arg) {
        if (!StringUtils.stringEqualsNullSafe(value, null)) {
            if (StringUtils.startsWith(value, "<![CDATA[")) {
                // Strip the CDATA wrapper around the XML payload
                String xml = StringUtils.substringLength(value, "<![CDATA[".length(), value.length() - "<![CDATA[".length() - "]]>".length());
                // For "<![CDATA[<a></a>]]>" (19 characters), the start is 9 and the length is 19 -
                // 9 - 3 = 7, giving "<a></a>".
                if (!StringUtils.stringEqualsNullSafe(xml, "")) {
                    SimpleXmlParser parser = SimpleXmlParser.fromBytes(ValueConverter.stringToLatin1Bytes(xml));
                    if (parser.nextTag()) {
                        SimpleXmlParser elements = parser.getChildParser();
                        // Without a child parser for the root, the method skips to fail and
                        // bindings stays as it was.
                        if (elements != null) {
                            bindings = RandomRewardArray.create();
                            while (elements.nextTag()) {
                                RandomReward item = (RandomReward)itemSource.createQuery();
                                // A null item from createQuery is skipped rather than added.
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
                    // An empty inner text completes with an empty RandomRewardArray.
                    bindings = RandomRewardArray.create();
                    complete();
                    return;
                }

            }

        }

        // This is also the path for a null value or one not starting with the CDATA marker.
        fail(0, "Failed to parse response into items.");
    }

    @Override
    public void apply() {
        AsyncRunner.runCallbackAsync(this, null);
    }

    public final RandomRewardListLoader configure(ItemCriteria source, NamedRefBase parent, String name) {
        super.link(parent, name);
        itemSource = source;
        return this;
    }

}
