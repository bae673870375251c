/*
 * apply runs the step through AsyncRunner, which calls accept. accept strips the CDATA markers
 * from the inherited value and parses the rest as Latin-1 bytes. It adds one UserInfo per child of
 * the root to bindings before calling complete; any other outcome ends in fail with code 0.
 */
package com.teltatra.itemservice;

import com.teltatra.rl.records.UserInfo;
import com.teltatra.app.collections.UserInfoArray;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.async.tasks.NamedStringLeafStep;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.async.AsyncRunner;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Fills a UserInfoArray with UserInfo items parsed from the CDATA-wrapped XML response held in
 * value.
 */
public class UserListLoader extends NamedStringLeafStep implements Consumer {
    /**
     * Supplies each UserInfo through createQuery; children that get null are skipped.
     */
    public ItemCriteria itemSource;

    public static UserListLoader create(ItemCriteria source, NamedRefBase parent, String name) {
        UserListLoader loader = new UserListLoader();
        loader.configure(source, parent, name);
        return loader;
    }

    @Override
    public void accept(Object arg) {
        if (!StringUtils.stringEqualsNullSafe(value, null)) {
            if (StringUtils.startsWith(value, "<![CDATA[")) {
                // Strip the CDATA wrapper around the XML payload
                String xml = StringUtils.substringLength(value, "<![CDATA[".length(), value.length() - "<![CDATA[".length() - "]]>".length());
                // For "<![CDATA[<u/>]]>" (16 characters), the start is 9 and the length is 16 - 9
                // - 3 = 4, giving "<u/>". An empty result takes the else branch and completes with
                // an empty array.
                if (!StringUtils.stringEqualsNullSafe(xml, "")) {
                    SimpleXmlParser parser = SimpleXmlParser.fromBytes(ValueConverter.stringToLatin1Bytes(xml));
                    if (parser.nextTag()) {
                        SimpleXmlParser elements = parser.getChildParser();
                        // bindings is only replaced once the root has a child parser, so earlier
                        // failures leave it untouched.
                        if (elements != null) {
                            bindings = UserInfoArray.create();
                            while (elements.nextTag()) {
                                UserInfo item = (UserInfo)itemSource.createQuery();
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
                    bindings = UserInfoArray.create();
                    complete();
                    return;
                }

            }

        }

        // Also reached when value is null or lacks the CDATA prefix.
        fail(0, "Failed to parse response into items.");
    }

    @Override
    public void apply() {
        AsyncRunner.runCallbackAsync(this, null);
    }

    public final UserListLoader configure(ItemCriteria source, NamedRefBase parent, String name) {
        super.link(parent, name);
        itemSource = source;
        return this;
    }

}
