/*
 * Holds one item name and its ghost save stamp, read from a SOAP reply element.
 */
package com.teltatra.itemservice;

import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ItemGhostStamp {
    public String itemName;
    public double ghostSaveStamp;

    public static ItemGhostStamp create() {
        ItemGhostStamp instance = new ItemGhostStamp();
        return instance.self();
    }

    /**
     * Reads each child tag in turn: ItemName sets itemName, and GhostSaveStamps is converted with
     * ValueConverter.parseDouble. Other tags are skipped, missing ones leave null or 0.0, and a
     * repeated tag overwrites the earlier value.
     */
    public static ItemGhostStamp parse(SoapMessage owner, SimpleXmlParser parser) {
        ItemGhostStamp stamp = create();
        while (parser.nextTag()) {
            String tag = parser.getName();
            if (StringUtils.stringEqualsNullSafe(tag, "ItemName")) {
                stamp.itemName = parser.getText(0);
            } else {
                if (StringUtils.stringEqualsNullSafe(tag, "GhostSaveStamps")) {
                    stamp.ghostSaveStamp = ValueConverter.parseDouble(parser.getText(0));
                }
            }
        }

        return stamp;
    }

    public final ItemGhostStamp self() {
        return this;
    }

}
