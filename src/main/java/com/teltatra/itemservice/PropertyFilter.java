package com.teltatra.itemservice;

import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class PropertyFilter {
    public String propertyName;
    /**
     * Holds a ComparisonOperator code; it stays 0 when the tag is missing or its text matches no
     * operator name.
     */
    public int condition;
    public String propertyValue;

    public static PropertyFilter create() {
        PropertyFilter instance = new PropertyFilter();
        return instance.self();
    }

    /**
     * Fills the filter from the child tags in whatever order they come. Unknown tags are ignored,
     * and a repeated tag overwrites the earlier value.
     */
    public static PropertyFilter parse(SoapMessage owner, SimpleXmlParser parser) {
        PropertyFilter filter = create();
        while (parser.nextTag()) {
            String tag = parser.getName();
            if (StringUtils.stringEqualsNullSafe(tag, "PropertyName")) {
                // Missing PropertyName or PropertyValue tags leave these fields null.
                filter.propertyName = parser.getText(0);
            } else {
                if (StringUtils.stringEqualsNullSafe(tag, "Condition")) {
                    // Like the other fields, Condition is read with getText(0). The value must
                    // match an operator name exactly.
                    filter.condition = ComparisonOperator.parseOperator(parser.getText(0));
                } else {
                    if (StringUtils.stringEqualsNullSafe(tag, "PropertyValue")) {
                        filter.propertyValue = parser.getText(0);
                    }
                }
            }
        }

        return filter;
    }

    public final PropertyFilter self() {
        return this;
    }

}
