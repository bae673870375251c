/*
 * apply schedules the step with AsyncRunner, which calls accept back. accept strips the CDATA
 * markers from the inherited value, parses the remainder as Latin-1 bytes and stores the built
 * list in the inherited aliases field before calling complete. Any path that does not reach
 * complete ends in fail with code 0.
 */
package com.teltatra.itemservice;

import com.teltatra.collections.QuestLogicList;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.NamedAliasStep;
import com.teltatra.rezquest.messages.QuestLogic;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Builds a QuestLogicList of QuestLogic items, one per child element of the root in the
 * CDATA-wrapped XML held in value.
 */
public class QuestListLoader extends NamedAliasStep implements Consumer {
    /**
     * Creates each QuestLogic; children for which it returns null are skipped.
     */
    public ItemCriteria itemSource;

    public static QuestListLoader create(ItemCriteria source, NamedRefBase parent, String name) {
        QuestListLoader loader = new QuestListLoader();
        loader.configure(source, parent, name);
        return loader;
    }

    @Override
    public void accept(Object arg) {
        if (!StringUtils.stringEqualsNullSafe(value, null)) {
            if (StringUtils.startsWith(value, "<![CDATA[")) {
                // Strip the CDATA wrapper around the XML payload
                String xml = StringUtils.substringLength(value, "<![CDATA[".length(), value.length() - "<![CDATA[".length() - "]]>".length());
                // Start 9 skips "<![CDATA[", and the length subtracts 9 plus 3 for "]]>", so a
                // 15-character value yields its middle 3 characters.
                if (!StringUtils.stringEqualsNullSafe(xml, "")) {
                    SimpleXmlParser parser = SimpleXmlParser.fromBytes(ValueConverter.stringToLatin1Bytes(xml));
                    if (parser.nextTag()) {
                        SimpleXmlParser elements = parser.getChildParser();
                        if (elements != null) {
                            // aliases is replaced only once a root and its child parser exist, so
                            // failures leave the old list in place.
                            aliases = QuestLogicList.create();
                            while (elements.nextTag()) {
                                QuestLogic item = (QuestLogic)itemSource.createQuery();
                                if (item != null) {
                                    item.applyOptions(elements.getChildParser());
                                    aliases.add(item);
                                }
                            }

                            complete();
                            return;
                        }

                    }

                } else {
                    // For "<![CDATA[]]>" the inner text is empty and the step completes with an
                    // empty list.
                    aliases = QuestLogicList.create();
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

    public final QuestListLoader configure(ItemCriteria source, NamedRefBase parent, String name) {
        super.link(parent, name);
        itemSource = source;
        return this;
    }

}
