/*
 * Decodes a page option element from a SOAP reply into a page size and a page number. parse walks
 * the child tags with nextTag and parses PageSize and Page as ints; other tags are ignored and
 * missing ones leave 0. ItemService.parseNamed uses it for the PageOption type.
 */
package com.teltatra.itemservice;

import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.soap.response.SoapMessage;
import com.teltatra.simplexml.SimpleXmlParser;

public class PageOption {

	/**
	 * Page size
	 */
	public int pageSize;

	/**
	 * Page number
	 */
	public int page;

	public static PageOption create() {
		return new PageOption().initialize();
	}

	public static PageOption parse(
			final SoapMessage sm, final SimpleXmlParser parser) {
		final PageOption output = create();
		while(parser.nextTag()) {
			final String itemName = parser.getName();
			if (StringUtils.stringEqualsNullSafe(itemName, "PageSize"))
				output.pageSize = ValueConverter.parseInt(parser.getText(0));
			else if (StringUtils.stringEqualsNullSafe(itemName, "Page"))
				output.page = ValueConverter.parseInt(parser.getText(0));
		}
		return output;
	}

	/**
	 * Initialization method for PageOption
	 * @return Return object of PageOption
	 */
	public final PageOption initialize() {
		return this;
	}

}
