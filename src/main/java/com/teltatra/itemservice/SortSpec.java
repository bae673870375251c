/*
 * Parses a sort field name and direction from a SOAP response, turning the SortOrder text into a
 * code through SortOrders.parseSortOrder.
 */
package com.teltatra.itemservice;

import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SortSpec {
  public String sortBy;
  public int sortOrder;

  public static SortSpec create() {
    return new SortSpec().initialize();
  }

  public final SortSpec initialize() {
    return this;
  }

  public static SortSpec parse(SoapMessage response, SimpleXmlParser p) {
    SortSpec result = create();

    // Without a SortOrder tag, sortOrder stays 0, the same code that parseSortOrder gives for
    // unrecognised text.
    while(p.nextTag()) {
      String name = p.getName();
      if(StringUtils.stringEqualsNullSafe(name, "SortBy")) {
        result.sortBy = p.getText(0);
      } else if(StringUtils.stringEqualsNullSafe(name, "SortOrder")) {
        result.sortOrder = SortOrders.parseSortOrder(p.getText(0));
      }
    }
    return result;
  }
}
