package com.teltatra.itemservice;

import com.teltatra.collections.CharBuffer;
import com.teltatra.async.tasks.NamedRefBase;
import com.teltatra.rfnative.rflib.ValueConverter;

public class ItemCriteria {

    public final ItemCriteria setSort(String property, int order) {
        sortProperty = property;
        sortOrder = order;
        return this;
    }

    public PagedRequest createQuery() {
        return null;
    }

    /**
     * friendId is stored as itemKey, which SelectItemsCall uses as the ghost cache key. A
     * conditionOperation of 0 becomes 1 (And). Other values, including negatives, are kept as given.
     * start is the page size and end the page, as BuildingQuery passes its count and offset.
     */
    public final ItemCriteria setRange(String friendId, int criteria, int start, int end) {
        itemKey = friendId;
        page = end;
        pageSize = start;

        this.conditionOperation = criteria;
        if (this.conditionOperation == 0) {
            this.conditionOperation = 1;
        }

        return this;
    }

    /**
     * The buffer is created on first use. Each call appends one more condition element, so
     * conditions appear in the order they were added.
     */
    public final ItemCriteria addCondition(String propertyName, int condition, String value) {
        if (conditionsXml == null) {
            conditionsXml = CharBuffer.create();
        }
        conditionsXml.append("<rf:ItemPropertyCondition><rf:PropertyName>");
        // Name and value are escaped before insertion so that markup characters cannot break the
        // surrounding elements.
        conditionsXml.append(escapeXmlText(propertyName));
        conditionsXml.append("</rf:PropertyName>");
        conditionsXml.append("<rf:Condition>");
        conditionsXml.append(ComparisonOperator.operatorName(condition));
        conditionsXml.append("</rf:Condition>");
        conditionsXml.append("<rf:PropertyValue>");
        conditionsXml.append(escapeXmlText(value));
        conditionsXml.append("</rf:PropertyValue></rf:ItemPropertyCondition>");

        return this;
    }

    /**
     * Escapes the five XML special characters, so "a<b & c" becomes "a&lt;b &amp; c". A null input
     * is returned as null.
     */
    private static String escapeXmlText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public final ItemCriteria addIntCondition(String propertyName, int condition, int value) {
        return addCondition(propertyName, condition, ValueConverter.intToString(value));
    }

    public final NamedRefBase select(ServiceClient session) {
        return session.selectItems(this);
    }

    public int sortOrder;
    public String sortProperty;

    public String itemKey;

    public int conditionOperation;
    public int pageSize;
    public int page;

    public CharBuffer filterXml;
    public CharBuffer conditionsXml;
};
